/*
 * RecyclerView adapter that keeps no list of its own. Its count and rows are read from
 * SubsectionResources under the subsection id, so any other code changing that store changes what
 * this adapter shows. addData appends and setData clears then adds; both redraw the whole grid. A
 * tap starts RecyclerDetailActivity with the subsection id and the tapped row's position.
 */
package com.dormeria.daydayvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.constant.Constants;
import com.dormeria.daydayvideo.resource.SubsectionResources;
import com.dormeria.daydayvideo.resources.DayDayVideoBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melbetro.daydayvideo.detail.view.RecyclerDetailActivity;

import java.util.List;

/**
 * The feed's grid over SubsectionResources' list of this subsection, the same list the detail
 * screen pages through. A tap opens the detail at that video.
 */
public class SubsectionAdapter extends RecyclerView.Adapter<SubsectionAdapter.ViewHolder> {
    private final int subsectionId;

    public SubsectionAdapter(int subsectionId) {
        this.subsectionId = subsectionId;
    }

    public void addData(List<DayDayVideoBean> data) {
        // The shared store is updated first, so the notify that follows sees the new size.
        SubsectionResources.addResource(subsectionId, data);
        notifyDataSetChanged();
    }

    public void setData(List<DayDayVideoBean> data) {
        // Clear runs before add, so the store holds only the new data afterwards.
        SubsectionResources.clearResource(subsectionId);
        SubsectionResources.addResource(subsectionId, data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subsection, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        DayDayVideoBean video = SubsectionResources.getResource(subsectionId).get(position);
        holder.title.setText(video.getVideotitle());
        // With a null or empty cover URL, setImageURI is skipped and the view keeps whatever image
        // it held.
        if (!TextUtils.isEmpty(video.getCoverimg())) {
            holder.cover.setImageURI(Uri.parse(video.getCoverimg()));
        }
        holder.itemView.setOnClickListener(v -> {
            Context context = v.getContext();
            Intent intent = new Intent(context, RecyclerDetailActivity.class);
            intent.putExtra(Constants.IntentExtra.VIDEO_CATEGORY_ID, subsectionId);
            // The position is read from the holder at tap time and indexes the same shared store
            // the detail screen reads.
            intent.putExtra(Constants.IntentExtra.CURRENT_POSITION, holder.getAdapterPosition());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return SubsectionResources.getResource(subsectionId).size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView cover;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.videoTitle);
        }
    }
}
