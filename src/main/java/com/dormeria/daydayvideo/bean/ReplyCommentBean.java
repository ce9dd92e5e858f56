/*
 * Describes one reply comment as eight String fields: commentid, content, createtime, authorid,
 * authoravatar, nickname, rewardscount and isrewards. Every value, numeric-looking ones included,
 * is kept as text, so callers parse counts or ids themselves. Instances are built with the no-arg
 * constructor and setters, or rebuilt from a Parcel via CREATOR. The parcel form is just the eight
 * strings in declaration order.
 */
package com.dormeria.daydayvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplyCommentBean implements Parcelable {
    private String commentid;
    private String content;
    private String createtime;
    private String authorid;
    private String authoravatar;
    private String nickname;
    /**
     * Kept as a String rather than a number, so an empty or non-numeric value passes through
     * unchanged.
     */
    private String rewardscount;
    private String isrewards;



    /**
     * Reads the eight strings in the same order writeToParcel writes them. Every field has the
     * same type, so a mismatch would not fail but would silently shift values; for example,
     * content would receive createtime.
     */
    protected ReplyCommentBean(Parcel in) {
        commentid = in.readString();
        content = in.readString();
        createtime = in.readString();
        authorid = in.readString();
        authoravatar = in.readString();
        nickname = in.readString();
        rewardscount = in.readString();
        isrewards = in.readString();
    }

    public ReplyCommentBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Null fields are allowed: Parcel.writeString records null and readString returns it, so
        // unset fields stay null after a round trip.
        parcel.writeString(commentid);
        parcel.writeString(content);
        parcel.writeString(createtime);
        parcel.writeString(authorid);
        parcel.writeString(authoravatar);
        parcel.writeString(nickname);
        parcel.writeString(rewardscount);
        parcel.writeString(isrewards);
    }

    public static final Creator<ReplyCommentBean> CREATOR = new Creator<ReplyCommentBean>() {
        @Override
        public ReplyCommentBean createFromParcel(Parcel in) {
            return new ReplyCommentBean(in);
        }

        @Override
        public ReplyCommentBean[] newArray(int size) {
            return new ReplyCommentBean[size];
        }
    };

    public String getCommentid() {
        return commentid;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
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

    public String getRewardscount() {
        return rewardscount;
    }

    public String getIsrewards() {
        return isrewards;
    }

    public static Creator<ReplyCommentBean> getCREATOR() {
        return CREATOR;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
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

    public void setRewardscount(String rewardscount) {
        this.rewardscount = rewardscount;
    }

    public void setIsrewards(String isrewards) {
        this.isrewards = isrewards;
    }
}
