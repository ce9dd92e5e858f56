/*
 * Inflates a layout whose single button opens MainActivity and then finishes the hosting activity,
 * so pressing back does not return to it.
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

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.activity.MainActivity;

public class FansFragment extends Fragment {
    private Button go_index;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment2,container,false);
        go_index = view.findViewById(R.id.go_index);
        go_index.setOnClickListener(new GoIndexListener());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class GoIndexListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            startActivity(new Intent(getActivity(), MainActivity.class));
            // getActivity() is null once the fragment is detached, so this listener relies on the
            // fragment still being attached when the click arrives.
            getActivity().finish();
        }
    }

}
