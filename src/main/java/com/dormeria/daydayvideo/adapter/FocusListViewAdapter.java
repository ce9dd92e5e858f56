/*
 * ListView adapter over a caller-owned list of maps. Each row is an item_focus view with a name
 * and an avatar URL taken from two map keys, and each row id is its position.
 */
package com.dormeria.daydayvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.utils.ImageUtils;

import java.util.List;
import java.util.Map;

/**
 * 已关注的用户: avatar ("image") and name ("nameFocus") per row.
 */
public class FocusListViewAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, Object>> list;

    public FocusListViewAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, so both the name and the avatar are set again on every
        // call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_focus, parent, false);
        // The map belongs to the caller, so changes to it show after notifyDataSetChanged. Both
        // values are cast to String, and any other type under these keys throws
        // ClassCastException.
        Map<String, Object> item = list.get(position);
        ((TextView) view.findViewById(R.id.focus_name)).setText((String) item.get("nameFocus"));
        ImageUtils.loadUserIconImage(context, (String) item.get("image"), view.findViewById(R.id.focus_image));
        return view;
    }
}
