/*
 * Holds one reply-level comment and parcels it: id, time, text, a count, the parent comment and
 * parent id, plus a nested UserBean and VideoBean. Nested objects go through writeParcelable and
 * readParcelable, which store and then look up the class, so both nested types must be Parcelable.
 * String and object fields are interleaved, so the read and write sequences must match field for
 * field.
 */
package com.dormeria.daydayvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dormeria.daydayvideo.resources.VideoBean;

public class L2CommentBean implements Parcelable {


    /**
     * The fields are package-private, so classes in this package can read and set them directly,
     * bypassing the getters and setters.
     */
    String commentID;
    String create_time;
    UserBean userBean;
    String parentComment;
    VideoBean videoBean;
    String content;
    String comment_count;
    String parent_comment_id;

    protected L2CommentBean(Parcel in) {
        commentID = in.readString();
        create_time = in.readString();
        // The class loader lets readParcelable find the nested class named in the stream. A nested
        // object written as null reads back as null.
        userBean = in.readParcelable(UserBean.class.getClassLoader());
        parentComment = in.readString();
        videoBean = in.readParcelable(VideoBean.class.getClassLoader());
        content = in.readString();
        comment_count = in.readString();
        parent_comment_id = in.readString();
    }

    public static final Creator<L2CommentBean> CREATOR = new Creator<L2CommentBean>() {
        @Override
        public L2CommentBean createFromParcel(Parcel in) {
            return new L2CommentBean(in);
        }

        @Override
        public L2CommentBean[] newArray(int size) {
            return new L2CommentBean[size];
        }
    };

    /**
     * Leaves every field null, including both nested objects.
     */
    public L2CommentBean() {
    }

    public String getCommentID() {
        return commentID;
    }

    public String getCreate_time() {
        return create_time;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public String getParentComment() {
        return parentComment;
    }

    public VideoBean getVideoBean() {
        return videoBean;
    }

    public String getContent() {
        return content;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getParent_comment_id() {
        return parent_comment_id;
    }

    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public void setParentComment(String parentComment) {
        this.parentComment = parentComment;
    }

    public void setVideoBean(VideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setParent_comment_id(String parent_comment_id) {
        this.parent_comment_id = parent_comment_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(commentID);
        parcel.writeString(create_time);
        // Passes the caller's flags on to the nested object's own writeToParcel.
        parcel.writeParcelable(userBean, i);
        parcel.writeString(parentComment);
        parcel.writeParcelable(videoBean, i);
        parcel.writeString(content);
        parcel.writeString(comment_count);
        parcel.writeString(parent_comment_id);
    }
}
