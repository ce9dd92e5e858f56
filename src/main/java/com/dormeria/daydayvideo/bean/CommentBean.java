/*
 * Holds one comment as ten strings (ids, text, time, author avatar and nickname, and several
 * counts) and lets it travel through an Android Parcel. A Parcel is read back by position, so
 * writeToParcel and the Parcel constructor must keep the same field order. The platform rebuilds
 * instances through CREATOR, which delegates to the protected constructor. The public no-argument
 * constructor leaves every field null.
 */
package com.dormeria.daydayvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentBean implements Parcelable {


    /**
     * Counts are stored as strings too, so any number parsing is left to callers.
     */
    private String commentcount ;
    private  String commentid ;
    private String content ;
    private String createtime ;
    private String authorid ;
    private String authoravatar ;
    private String nickname ;
    private String rewardscount ;
    private String replycount ;
    private  String isrewards ;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * at the same position in both places.
     */
    protected CommentBean(Parcel in) {
        commentcount = in.readString();
        commentid = in.readString();
        content = in.readString();
        createtime = in.readString();
        authorid = in.readString();
        authoravatar = in.readString();
        nickname = in.readString();
        rewardscount = in.readString();
        replycount = in.readString();
        isrewards = in.readString();
    }

    /**
     * Parcelable needs this public static field. createFromParcel delegates to the Parcel
     * constructor, and newArray builds typed arrays.
     */
    public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel in) {
            return new CommentBean(in);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };

    public CommentBean() {
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order must mirror the Parcel constructor, from commentcount through isrewards.
        parcel.writeString(commentcount);
        parcel.writeString(commentid);
        parcel.writeString(content);
        parcel.writeString(createtime);
        parcel.writeString(authorid);
        parcel.writeString(authoravatar);
        parcel.writeString(nickname);
        parcel.writeString(rewardscount);
        parcel.writeString(replycount);
        parcel.writeString(isrewards);
    }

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

    public String getReplycount() {
        return replycount;
    }

    public String getIsrewards() {
        return isrewards;
    }

    /**
     * Returns the same shared static instance as CREATOR.
     */
    public static Creator<CommentBean> getCREATOR() {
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

    public void setReplycount(String replycount) {
        this.replycount = replycount;
    }

    public void setIsrewards(String isrewards) {
        this.isrewards = isrewards;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(String commentcount) {
        this.commentcount = commentcount;
    }
}
