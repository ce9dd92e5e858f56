/*
 * Describes one video file: its name, size, a sound flag, remote urls for the file, images and
 * preview, an optional local copy, and selected and using flags. It passes between Android
 * components as a Parcelable. equals and hashCode rest on the file url alone, so hash sets and
 * lookups treat beans with the same url as one item even when other fields differ.
 * getPreviewVideoUrl picks the url to play and prefers a local copy.
 */
package com.dormeria.daydayvideo.resources;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dormeria.daydayvideo.net.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class VideoBean extends Observable implements Comparable<VideoBean>, Parcelable {
    private long id;
    private String name;
    private String size;
    private boolean hasVoice;
    private String fileUrl;
    private String vimageUrl;
    private String himageUrl;
    private String previewUrl;
    private String localUri;
    private boolean selected;
    private boolean using;

    /**
     * Lets callers build an empty bean and fill it through setters; the Parcel constructor is used
     * by CREATOR.
     */
    public VideoBean() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so any change to one method
     * must be mirrored in the other.
     */
    protected VideoBean(Parcel in) {
        id = in.readLong();
        name = in.readString();
        size = in.readString();
        // Booleans travel as single bytes: true is written as 1, and any nonzero byte reads back
        // as true.
        hasVoice = in.readByte() != 0;
        fileUrl = in.readString();
        vimageUrl = in.readString();
        himageUrl = in.readString();
        previewUrl = in.readString();
        localUri = in.readString();
        selected = in.readByte() != 0;
        using = in.readByte() != 0;
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    @Override
    protected void subscribeActual(Observer observer) {

    }

    @Override
    public int compareTo(@NonNull VideoBean o) {
        return 0;
    }

    /**
     * Two beans match when their file urls match; a null url matches only another null url.
     * hashCode follows the file url too, so hash-based sets keep one of equal beans.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof VideoBean) {
            if (TextUtils.equals(((VideoBean) obj).getFileUrl(), this.getFileUrl())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return fileUrl == null ? 0 : fileUrl.hashCode();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isHasVoice() {
        return hasVoice;
    }

    public void setHasVoice(boolean hasVoice) {
        this.hasVoice = hasVoice;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getVimageUrl() {
        return vimageUrl;
    }

    public void setVimageUrl(String vimageUrl) {
        this.vimageUrl = vimageUrl;
    }

    public String getHimageUrl() {
        return himageUrl;
    }

    public void setHimageUrl(String himageUrl) {
        this.himageUrl = himageUrl;
    }

    /**
     * previewUrl has no getter here; it is read by getPreviewVideoUrl and writeToParcel.
     */
    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getLocalUri() {
        return localUri;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isUsing() {
        return using;
    }

    public void setUsing(boolean using) {
        this.using = using;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(size);
        dest.writeByte((byte) (hasVoice ? 1 : 0));
        dest.writeString(fileUrl);
        dest.writeString(vimageUrl);
        dest.writeString(himageUrl);
        dest.writeString(previewUrl);
        dest.writeString(localUri);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (using ? 1 : 0));
    }

    /**
     * Picks a url in priority order: a non-empty localUri is returned as it is; otherwise a
     * non-empty previewUrl is passed to NetworkUtil.getVideoPreviewUrl, and failing that fileUrl
     * is passed. For example, with localUri null, previewUrl empty and fileUrl "a.mp4", the result
     * is NetworkUtil.getVideoPreviewUrl("a.mp4").
     */
    public String getPreviewVideoUrl() {
        return TextUtils.isEmpty(localUri)
                ? TextUtils.isEmpty(previewUrl) ? NetworkUtil.getVideoPreviewUrl(fileUrl) : NetworkUtil.getVideoPreviewUrl(previewUrl)
                : localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

}
