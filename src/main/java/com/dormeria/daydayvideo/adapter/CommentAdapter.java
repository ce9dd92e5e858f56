/*
 * RecyclerView adapter over a private copy of comment beans, with one item_comment row each
 * showing avatar, name, text, time and reply count. A row tap calls the optional listener with the
 * holder's current adapter position. A tap on the reply count shows SubCommentListFragment as a
 * dialog over the given activity, passing it the comment and this video's id. setData replaces the
 * copy and redraws every row.
 */
package com.dormeria.daydayvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.bean.CommentBean;
import com.dormeria.daydayvideo.fragment.SubCommentListFragment;
import com.dormeria.daydayvideo.resources.DayDayVideoBean;
import com.dormeria.daydayvideo.utils.ImageUtils;
import com.dormeria.daydayvideo.view.XCRoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表的适配器: one row per top-level comment. Tapping a row goes to the listener; tapping its
 * reply count opens the comment's reply thread.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, CommentBean commentBean);
    }

    private final List<CommentBean> comments;
    private final Context mContext;
    private final Activity activity;
    private final DayDayVideoBean video;
    private OnItemClickListener onItemClickListener;

    public CommentAdapter(List<CommentBean> list, Context context, Activity activity, DayDayVideoBean video) {
        // The list is copied, so later changes to the caller's list show only after setData; a
        // null list throws NullPointerException here.
        this.comments = new ArrayList<>(list);
        this.mContext = context;
        this.activity = activity;
        this.video = video;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Copies the given list into the adapter's own.
     */
    public void setData(List<CommentBean> list) {
        // A null list is ignored and the current rows stay; an empty list clears them.
        if (list != null) {
            comments.clear();
            comments.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CommentBean comment = comments.get(position);
        ImageUtils.loadUserIconImage(mContext, comment.getAuthoravatar(), holder.iv_tour);
        holder.tv_name.setText(comment.getNickname());
        holder.tv_content.setText(comment.getContent());
        holder.tv_time.setText(comment.getCreatetime());
        // The count is concatenated as is, so a count of 3 shows as "3回复".
        holder.tv_reply.setText(comment.getReplycount() + "回复");
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at tap time, so it reflects moves since binding; it can be
                // NO_POSITION (-1) while the row is being removed. The comment passed is still the
                // bean bound earlier.
                onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition(), comment);
            }
        });
        holder.tv_reply.setOnClickListener(v -> {
            // The arguments carry the parcelable comment and the video id. A new fragment is made
            // on each tap and shown with the activity's framework fragment manager, not the
            // support one.
            Bundle args = new Bundle();
            args.putParcelable("comment", comment);
            args.putString("videoid", video.getVideoid());
            SubCommentListFragment subCommentListFragment = new SubCommentListFragment();
            subCommentListFragment.setArguments(args);
            subCommentListFragment.show(activity.getFragmentManager(), "SubCommentListFragment");
        });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final XCRoundImageView iv_tour;
        final TextView tv_name, tv_content, tv_time, tv_reply;

        ViewHolder(View itemView) {
            super(itemView);
            iv_tour = itemView.findViewById(R.id.iv_tour);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_reply = itemView.findViewById(R.id.tv_reply);
        }
    }
}
