/*
 * Feeds a RecyclerView one header row showing the parent comment, followed by one row per reply.
 * Position 0 maps to the header through getItemViewType and HeaderViewHolder. Any position p of 1
 * or more maps to reply p-1 in subComment through ContentViewHolder. The reply list passed to the
 * constructor is stored as is, so setData and addData change the caller's list as well as
 * notifying the view.
 */
package com.dormeria.daydayvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.bean.CommentBean;
import com.dormeria.daydayvideo.bean.ReplyCommentBean;
import com.dormeria.daydayvideo.utils.ImageUtils;
import com.dormeria.daydayvideo.view.XCRoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复评论的适配器
 */
public class SubCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;

    private Context mContext;
    /**
     * Changing this count also means changing the literal 1 offsets in onBindViewHolder and
     * getContentItemCount, which assume exactly one header.
     */
    private int mHeaderCount = 1;//头部View个数
    private LayoutInflater mLayoutInflater;
    private List<ReplyCommentBean> subComment = new ArrayList<>();
    /**
     * The constructor replaces this default with the caller's comment. If that comment is null,
     * getContentItemCount returns 0 and no rows are shown at all.
     */
    private CommentBean mDataComment = new CommentBean();

    public SubCommentAdapter(Context context,CommentBean postCommentBean, List<ReplyCommentBean> list) {
        this.mContext = context;
        this.mDataComment = postCommentBean;
        this.subComment = list;
        mLayoutInflater = LayoutInflater.from(context);
    }


    /**
     * 判断此条目是否是头部
     */
    public boolean isHeaderView(int position) {
        // With mHeaderCount 1, position 0 is the header and positions 1 and up are content.
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    /**
     * 初始化的时候设置所有数据
     */
    public void setData(List<ReplyCommentBean> postCommentBean) {
        // A null list leaves the current replies untouched. An empty list clears them.
        if (postCommentBean != null) {
            subComment.clear();
            subComment.addAll(postCommentBean);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加数据
     */
    public void addData(List<ReplyCommentBean> newDatas) {
        // Null or empty input is ignored. After the range notice, notifyDataSetChanged also asks
        // the view to redraw every row.
        if (newDatas != null && newDatas.size() != 0) {
            final int size = newDatas.size();
            // New replies go after the existing ones. For example, 3 existing plus 2 new gives
            // positionStart 3 and size 2.
            int positionStart = subComment.size();
            subComment.addAll(newDatas);
            notifyItemRangeInserted(positionStart, size);
            notifyDataSetChanged();
        }
    }

    /**
     * 决定元素的布局使用哪种类型
     *
     * @param position 下标
     * @return 类型 共有ITEM_TYPE_HEADER 和ITEM_TYPE_CONTENT 两种类型
     */
    @Override
    public int getItemViewType(int position) {
        final int contentItemCount = getContentItemCount();
        // Position 0 yields ITEM_TYPE_HEADER (0), and every later position yields
        // ITEM_TYPE_CONTENT (1).
        if (mHeaderCount != 0 && position < mHeaderCount) {
            //第一条为头部
            return ITEM_TYPE_HEADER;
        } else {
            //内容
            return ITEM_TYPE_CONTENT;
        }
    }

    /**
     * 创建布局
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The second branch compares viewType with mHeaderCount, which equals ITEM_TYPE_CONTENT
        // only while the count is 1. Any other type returns null.
        if (viewType == ITEM_TYPE_HEADER) {
            return new HeaderViewHolder(mLayoutInflater.inflate(R.layout.subcomment_content_item2, parent, false));
        } else if (viewType == mHeaderCount) {
            return new ContentViewHolder(mLayoutInflater.inflate(R.layout.subcomment_content_item1, parent, false));
        }
        return null;
    }

    /**
     * 数据的绑定
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).tv_name.setText(mDataComment.getNickname());
            ((HeaderViewHolder) holder).tv_content.setText(mDataComment.getContent());
            ImageUtils.loadUserIconImage(mContext, mDataComment.getAuthoravatar(), ((HeaderViewHolder) holder).iv_tour);
            ((HeaderViewHolder) holder).tv_time.setText(mDataComment.getCreatetime());
        } else if (holder instanceof ContentViewHolder) {
            // Reply rows are shifted by the header. For example, position 3 shows
            // subComment.get(2).
            ImageUtils.loadUserIconImage(mContext, subComment.get(position - 1).getAuthoravatar(), ((ContentViewHolder) holder).iv_tour);
            ((ContentViewHolder) holder).tv_name.setText(subComment.get(position - 1).getNickname());
            ((ContentViewHolder) holder).tv_content.setText(subComment.get(position - 1).getContent());
            ((ContentViewHolder) holder).tv_time.setText(subComment.get(position - 1).getCreatetime());
        }
    }

    @Override
    public int getItemCount() {
        return getContentItemCount();
    }
    /**
     * 条目总数，包含头部
     */
    public int getContentItemCount() {
        // Replies plus one header row, so 4 replies give 5 items. With no parent comment the count
        // is 0, so even the replies are hidden.
        return mDataComment == null ? 0 : subComment.size() + 1;
    }

    /**
     * 头部ViewHOlder
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name, tv_content, tv_time;
        private XCRoundImageView iv_tour;

        /**
         * Both holders look up the same four ids, so both the item1 and item2 layouts must define
         * tv_name, tv_content, iv_tour and tv_time.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_tour = itemView.findViewById(R.id.iv_tour);
            tv_time = itemView.findViewById(R.id.tv_time);

        }
    }

    /**
     * 普通ViewHolder
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_content;
        private TextView tv_time;
        private XCRoundImageView iv_tour;

        public ContentViewHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_tour = itemView.findViewById(R.id.iv_tour);
            tv_time = itemView.findViewById(R.id.tv_time);

        }
    }

}
