/*
 * Holds three ints (videoid, authorid and endid) and parcels them as three ints in that order.
 */
package com.dormeria.daydayvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PostCommentBean implements Parcelable{


    /**
     * Primitive fields default to 0 after the no-argument constructor, and a 0 is parceled like
     * any other value.
     */
    private int videoid ;
    private int authorid ;
    private int endid ;

    /**
     * Reads videoid, authorid and endid in the order writeToParcel writes them.
     */
    protected PostCommentBean(Parcel in) {
        videoid = in.readInt();
        authorid = in.readInt();
        endid = in.readInt();
    }

    public PostCommentBean() {
    }

    public static final Creator<PostCommentBean> CREATOR = new Creator<PostCommentBean>() {
        @Override
        public PostCommentBean createFromParcel(Parcel in) {
            return new PostCommentBean(in);
        }

        @Override
        public PostCommentBean[] newArray(int size) {
            return new PostCommentBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeInt(videoid);
        parcel.writeInt(authorid);
        parcel.writeInt(endid);
    }

    public int getVideoid() {
        return videoid;
    }

    public int getAuthorid() {
        return authorid;
    }

    public int getEndid() {
        return endid;
    }

    public static Creator<PostCommentBean> getCREATOR() {
        return CREATOR;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public void setEndid(int endid) {
        this.endid = endid;
    }
}
