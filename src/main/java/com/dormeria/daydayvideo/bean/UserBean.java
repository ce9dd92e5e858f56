/*
 * Parcelable holder of a user id, a name and an avatar URL, written and read as three strings in
 * the same order. It has setters but no getters.
 */
package com.dormeria.daydayvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The profile LoginDialogFragment fills from the authorisation; nested in L2CommentBean.
 */
public class UserBean implements Parcelable {

    private String user_id;
    private String name;
    private String headIcon;

    /**
     * Reads user_id, name and headIcon in the order writeToParcel writes them.
     */
    protected UserBean(Parcel in) {
        user_id = in.readString();
        name = in.readString();
        headIcon = in.readString();
    }

    /**
     * Empty instance for the setters to fill.
     */
    public UserBean() {
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(user_id);
        parcel.writeString(name);
        parcel.writeString(headIcon);
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }
}
