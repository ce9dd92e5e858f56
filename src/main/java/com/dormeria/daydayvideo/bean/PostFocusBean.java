/*
 * Carries three ints (authorid, Followedid and type) as a mutable holder that can cross Android
 * component boundaries through Parcelable. The no-arg constructor plus the setters build it.
 * writeToParcel and the CREATOR's createFromParcel carry the same three values in one fixed order.
 */
package com.dormeria.daydayvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PostFocusBean implements Parcelable {
    private int authorid;
    private int Followedid;
    private int type;

    public PostFocusBean(){

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * swaps values without any error; for example, authorid would land in Followedid.
     */
    protected PostFocusBean(Parcel in) {
        authorid = in.readInt();
        Followedid = in.readInt();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(authorid);
        parcel.writeInt(Followedid);
        parcel.writeInt(type);
    }

    public static final Creator<PostFocusBean> CREATOR = new Creator<PostFocusBean>() {
        @Override
        public PostFocusBean createFromParcel(Parcel in) {
            return new PostFocusBean(in);
        }

        @Override
        public PostFocusBean[] newArray(int size) {
            return new PostFocusBean[size];
        }
    };

    public int getAuthorid() {
        return authorid;
    }

    public int getFollowedid() {
        return Followedid;
    }


    public int getType() {
        return type;
    }

    public static Creator<PostFocusBean> getCREATOR() {
        return CREATOR;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    /**
     * Assigns to the capitalised Followedid field, which getFollowedid returns.
     */
    public void setFollowedid(int followedid) {
        Followedid = followedid;

    }

    public void setType(int type) {
        this.type = type;
    }
}
