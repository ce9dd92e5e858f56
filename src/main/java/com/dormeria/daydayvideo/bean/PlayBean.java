/*
 * Holds a video's id, title, cover image, url, author id, avatar, nickname, and play and comment
 * counts as nine strings, and parcels them in a fixed order. The class declares no getters or
 * setters. In the code shown, its private fields are set only by the Parcel constructor.
 */
package com.dormeria.daydayvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayBean implements Parcelable{


    private String videoid;
    private String videotitle ;
    private String coverimg ;
    private String videourl ;
    private String authorid ;
    private String authoravatar ;
    private String nickname ;
    private String playcount ;
    private String commentcount ;

    /**
     * Field order must match writeToParcel, from videoid through commentcount.
     */
    protected PlayBean(Parcel in) {
        videoid = in.readString();
        videotitle = in.readString();
        coverimg = in.readString();
        videourl = in.readString();
        authorid = in.readString();
        authoravatar = in.readString();
        nickname = in.readString();
        playcount = in.readString();
        commentcount = in.readString();
    }

    /**
     * Leaves all nine fields null.
     */
    public PlayBean() {
    }

    public static final Creator<PlayBean> CREATOR = new Creator<PlayBean>() {
        @Override
        public PlayBean createFromParcel(Parcel in) {
            return new PlayBean(in);
        }

        @Override
        public PlayBean[] newArray(int size) {
            return new PlayBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Same order as the Parcel constructor reads.
        parcel.writeString(videoid);
        parcel.writeString(videotitle);
        parcel.writeString(coverimg);
        parcel.writeString(videourl);
        parcel.writeString(authorid);
        parcel.writeString(authoravatar);
        parcel.writeString(nickname);
        parcel.writeString(playcount);
        parcel.writeString(commentcount);
    }


}
