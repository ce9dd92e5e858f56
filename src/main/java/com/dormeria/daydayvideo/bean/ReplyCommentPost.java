/*
 * Holds three ints (commentid, authorid and endid) that can be set one by one and passed between
 * Android components as a Parcelable. Writing and reading share one fixed field order.
 */
package com.dormeria.daydayvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplyCommentPost implements Parcelable {
    private int commentid;
    private int authorid;
    private int endid;



    /**
     * Mirrors writeToParcel's order: commentid, authorid, endid. All three are ints, so swapping
     * two lines would compile and silently exchange their values.
     */
    protected ReplyCommentPost(Parcel in) {
        commentid = in.readInt();
        authorid = in.readInt();
        endid = in.readInt();
    }

    /**
     * Leaves all three fields at 0 until the setters are called.
     */
    public ReplyCommentPost(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(commentid);
        parcel.writeInt(authorid);
        parcel.writeInt(endid);
    }

    public static final Creator<ReplyCommentPost> CREATOR = new Creator<ReplyCommentPost>() {
        @Override
        public ReplyCommentPost createFromParcel(Parcel in) {
            return new ReplyCommentPost(in);
        }

        @Override
        public ReplyCommentPost[] newArray(int size) {
            return new ReplyCommentPost[size];
        }
    };

    public int getCommentid() {
        return commentid;
    }

    public int getAuthorid() {
        return authorid;
    }

    public int getEndid() {
        return endid;
    }

    public static Creator<ReplyCommentPost> getCREATOR() {
        return CREATOR;
    }

    public void setCommentid(int commentid) {
        this.commentid = commentid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public void setEndid(int endid) {
        this.endid = endid;
    }

}
