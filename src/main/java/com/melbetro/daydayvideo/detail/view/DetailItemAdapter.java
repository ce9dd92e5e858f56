/*
 * Adapter that shows one DayDayVideoBean per page. It takes its list from SubsectionResources by
 * source id and inflates fragment_detail for every item. Each holder gets the hosting Activity and
 * the bean at its position. addData appends later batches to the list the adapter reads from and
 * reports only the inserted range.
 */
package com.melbetro.daydayvideo.detail.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.resource.SubsectionResources;
import com.dormeria.daydayvideo.resources.DayDayVideoBean;

import java.util.List;

/**
 * 专辑每页的数据适配Adapter
 */

public class DetailItemAdapter extends RecyclerView.Adapter<SimpleDetailHolder> {
    private Activity mContext;
    private List<DayDayVideoBean> dataList;

    /**
     * The Context must be an Activity, because it is cast here and any other Context makes the
     * cast throw.
     */
    public DetailItemAdapter(Context mContext, int dataSourceId) {
        this.mContext = (Activity) mContext;
        this.dataList = SubsectionResources.getResource(dataSourceId);
    }

    @Override
    public SimpleDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_detail, parent, false);
        return new SimpleDetailHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(SimpleDetailHolder holder, int position) {
        holder.bindVideoInfo(dataList.get(position));
    }


    /**
     * Null or empty batches are ignored. With 12 items held and 5 new, positions 12 to 16 are
     * reported as inserted, so the pages already shown are not rebound.
     */
    public void addData(List<DayDayVideoBean> newData) {
        if (newData == null || newData.size() == 0)
            return;
        int newItemCount = newData.size();
        int startPosition = dataList.size();
        dataList.addAll(newData);
        notifyItemRangeInserted(startPosition, newItemCount);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

}
