/*
 * Parcelable bean of five fields (openid, nickname, gender, avatar and source) with getters,
 * setters and a readable toString. The parcel constructor reads three strings and two ints in the
 * interleaved order that writeToParcel writes them.
 */
package com.dormeria.daydayvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The WeChat profile posted to user/login; Jackson writes it from its getters. Passed from
 * LoginActivity to MainActivity as the "userInfo" extra, so field order must match writeToParcel.
 */
public class DDPostUserBean implements Parcelable {

    private String openid;
    private String nickname;
    private int gender;
    private String avatar;
    private int source;

    /**
     * No-argument constructor, so an instance can be filled field by field through the setters.
     */
    public DDPostUserBean() {
    }

    /**
     * A new field needs a read here at the same index as its write below; otherwise every later
     * field is misread.
     */
    protected DDPostUserBean(Parcel in) {
        openid = in.readString();
        nickname = in.readString();
        gender = in.readInt();
        avatar = in.readString();
        source = in.readInt();
    }

    /**
     * The Parcelable machinery looks up this static CREATOR field to rebuild instances and arrays.
     */
    public static final Creator<DDPostUserBean> CREATOR = new Creator<DDPostUserBean>() {
        @Override
        public DDPostUserBean createFromParcel(Parcel in) {
            return new DDPostUserBean(in);
        }

        @Override
        public DDPostUserBean[] newArray(int size) {
            return new DDPostUserBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null string is written as null and read back as null.
        parcel.writeString(openid);
        parcel.writeString(nickname);
        parcel.writeInt(gender);
        parcel.writeString(avatar);
        parcel.writeInt(source);
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getGender() {
        return gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSource() {
        return source;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "DDPostUserBean{openid='" + openid + "', nickname='" + nickname + "', gender=" + gender
                + ", avatar='" + avatar + "', source=" + source + "}";
    }
}
