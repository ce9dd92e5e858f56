/*
 * Carries one video item's metadata as nine strings and lets it pass between Android components as
 * a Parcelable. The Parcel constructor and writeToParcel move the fields in one fixed order, and
 * CREATOR is what the platform calls to rebuild an instance from a Parcel. The other members are
 * plain accessors and a preview-url helper.
 */
package com.dormeria.daydayvideo.resources;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dormeria.daydayvideo.net.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class DayDayVideoBean extends Observable implements Comparable<VideoBean>, Parcelable {

    /**
     * Every field, including the play and comment counts, is kept as a string exactly as supplied;
     * nothing is parsed here.
     */
    private String videoid;
    private String videotitle;
    private String coverimg;
    private String videourl;
    private String authorid;
    private String authoravatar;
    private String nickname;
    private String playcount;
    private String commentcount;

    /**
     * Reads the fields in the same order writeToParcel writes them; adding, removing or reordering
     * a field in one method without the other shifts every later value into the wrong field.
     */
    protected DayDayVideoBean(Parcel in) {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Strings may be null: Parcel.writeString records a null and readString returns it, so a
        // missing field survives the round trip.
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

    @Override
    protected void subscribeActual(Observer observer) {

    }

    @Override
    public int compareTo(@NonNull VideoBean videoBean) {
        return 0;
    }

    /**
     * Rebuilds a bean through the Parcel constructor; newArray returns an array of the requested
     * size with every slot null.
     */
    public static final Creator<DayDayVideoBean> CREATOR = new Creator<DayDayVideoBean>() {
        @Override
        public DayDayVideoBean createFromParcel(Parcel in) {
            return new DayDayVideoBean(in);
        }

        @Override
        public DayDayVideoBean[] newArray(int size) {
            return new DayDayVideoBean[size];
        }
    };

    public String getVideoid() {
        return videoid;
    }

    public String getVideotitle() {
        return videotitle;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getAuthoravatar() {
        return authoravatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPlaycount() {
        return playcount;
    }

    public String getCommentcount() {
        return commentcount;
    }

    /**
     * Returns the same static instance as the public CREATOR field.
     */
    public static Creator<DayDayVideoBean> getCREATOR() {
        return CREATOR;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public void setVideotitle(String videotitle) {
        this.videotitle = videotitle;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    /**
     * SubsectionResources.delete sets this to null to mark an entry as deleted, and its lookups
     * skip beans whose url is null.
     */
    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public void setAuthoravatar(String authoravatar) {
        this.authoravatar = authoravatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlaycount(String playcount) {
        this.playcount = playcount;
    }

    public void setCommentcount(String commentcount) {
        this.commentcount = commentcount;
    }

    public String getPreviewVideoUrl() {
        return !TextUtils.isEmpty(videourl)
                ? videourl
                : NetworkUtil.getVideoPreviewUrl(videourl);
    }

}
