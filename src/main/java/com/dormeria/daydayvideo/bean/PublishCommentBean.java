/*
 * Holds the payload for publishing a comment: video id, comment text, comment id and author id.
 * CommentDialogFragment fills it through the setters and turns it into JSON with Jackson's
 * ObjectMapper. Jackson's getter-based naming yields the keys videoid, content, commentid and
 * authorid. The Parcelable half lets it travel in a Bundle or Intent.
 */
package com.dormeria.daydayvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PublishCommentBean implements Parcelable{
    private int videoid;
    private String content;
    /**
     * Never set by CommentDialogFragment, so the JSON built there always carries commentid 0.
     */
    private int commentid;
    private int authorid;

    /**
     * The order is int, String, int, int and must match writeToParcel. A null content round-trips
     * as null.
     */
    protected PublishCommentBean(Parcel in) {
        videoid = in.readInt();
        content = in.readString();
        commentid = in.readInt();
        authorid = in.readInt();
    }

    public PublishCommentBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
          parcel.writeInt(videoid);
        parcel.writeString(content);
        parcel.writeInt(commentid);
        parcel.writeInt(authorid);
    }

    public static final Creator<PublishCommentBean> CREATOR = new Creator<PublishCommentBean>() {
        @Override
        public PublishCommentBean createFromParcel(Parcel in) {
            return new PublishCommentBean(in);
        }

        @Override
        public PublishCommentBean[] newArray(int size) {
            return new PublishCommentBean[size];
        }
    };

    public int getVideoid() {
        return videoid;
    }

    public String getContent() {
        return content;
    }

    public int getCommentid() {
        return commentid;
    }

    public int getAuthorid() {
        return authorid;
    }

    public static Creator<PublishCommentBean> getCREATOR() {
        return CREATOR;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCommentid(int commentid) {
        this.commentid = commentid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }
}
