/*
 * Holds a followed user's id, nickname and avatar as strings and parcels them. DDUserBean keeps a
 * list of these and rebuilds it through this class's CREATOR. Reads and writes must keep the order
 * authorid, nickname, avatar.
 */
package com.dormeria.daydayvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowUserBean implements Parcelable {


    private String  authorid ;
    private String nickname ;
    private String avatar ;

    /**
     * Read order must match writeToParcel exactly.
     */
    protected FollowUserBean(Parcel in) {
        authorid = in.readString();
        nickname = in.readString();
        avatar = in.readString();
    }

    public FollowUserBean() {
    }

    /**
     * DDUserBean's createTypedArrayList calls this once per list entry.
     */
    public static final Creator<FollowUserBean> CREATOR = new Creator<FollowUserBean>() {

        @Override
        public FollowUserBean createFromParcel(Parcel in) {
            return new FollowUserBean(in);
        }

        @Override
        public FollowUserBean[] newArray(int size) {
            return new FollowUserBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(authorid);
        parcel.writeString(nickname);
        parcel.writeString(avatar);
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public static Creator<FollowUserBean> getCREATOR() {
        return CREATOR;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
