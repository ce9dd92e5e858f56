/*
 * Carries a user profile (id, nickname, gender, avatar, and fan and following counts as strings)
 * plus a list of FollowUserBean entries, and parcels them. The list is written with writeTypedList
 * and read with createTypedArrayList using FollowUserBean.CREATOR. Each entry therefore goes
 * through FollowUserBean's own parcel methods.
 */
package com.dormeria.daydayvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DDUserBean implements Parcelable{


    private String authorid ;
    private String nickname ;
    private String gender ;
    private String avatar ;
    private String fans ;
    private String following ;
    private List<FollowUserBean> followinglist ;

    public DDUserBean() {
    }

    /**
     * The six strings are read in the same order writeToParcel writes them, followed by the list.
     */
    protected DDUserBean(Parcel in) {
        authorid = in.readString();
        nickname = in.readString();
        gender = in.readString();
        avatar = in.readString();
        fans = in.readString();
        following = in.readString();
        // A list written as null comes back as null. Otherwise this builds a new ArrayList of
        // rebuilt entries.
        followinglist = in.createTypedArrayList(FollowUserBean.CREATOR);
    }

    public static final Creator<DDUserBean> CREATOR = new Creator<DDUserBean>() {
        @Override
        public DDUserBean createFromParcel(Parcel in) {
            return new DDUserBean(in);
        }

        @Override
        public DDUserBean[] newArray(int size) {
            return new DDUserBean[size];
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
        parcel.writeString(gender);
        parcel.writeString(avatar);
        parcel.writeString(fans);
        parcel.writeString(following);
        // Must stay last so it lines up with the read order in the Parcel constructor.
        parcel.writeTypedList(followinglist);
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFans() {
        return fans;
    }

    public String getFollowing() {
        return following;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean.
     */
    public List<FollowUserBean> getFollowinglist() {
        return followinglist;
    }

    public static Creator<DDUserBean> getCREATOR() {
        return CREATOR;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public void setFollowinglist(List<FollowUserBean> followinglist) {
        this.followinglist = followinglist;
    }
}
