/*
 * Shows the followed list through the adapter held statically by UserCenterActivity, or an
 * empty-state layout with a button back to the main screen when that adapter is missing or empty.
 * The choice is made once, when the view is created.
 */
package com.dormeria.daydayvideo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.activity.MainActivity;
import com.dormeria.daydayvideo.activity.UserCenterActivity;

//关注
public class FocusFragment extends Fragment {
    private ListView listView = null;
    RelativeLayout no_focus_rl;
    private Button go_index;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment1, container, false);

        no_focus_rl = view.findViewById(R.id.no_focus_rl);
        listView = view.findViewById(R.id.focus_listview);
        go_index = view.findViewById(R.id.go_index);
        go_index.setOnClickListener(new GoIndexListener());
        // Reads the static adapter directly. It is shown only when it exists and has at least one
        // item; otherwise the list is hidden and the empty-state layout appears.
        if (UserCenterActivity.focusAdapter != null && UserCenterActivity.focusAdapter.getCount() != 0) {
            no_focus_rl.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(UserCenterActivity.focusAdapter);
        } else {
            no_focus_rl.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class GoIndexListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Starts MainActivity and finishes the hosting activity, so going back does not return
            // here.
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finish();
        }
    }
}
