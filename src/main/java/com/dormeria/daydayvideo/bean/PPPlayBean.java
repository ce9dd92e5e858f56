/*
 * Wraps a single int video id and parcels it as one int.
 */
package com.dormeria.daydayvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PPPlayBean implements Parcelable {


    /**
     * A primitive, so an unset id is 0 rather than null, and it parcels as 0.
     */
    private int videoid ;

    protected PPPlayBean(Parcel in) {
        // Reads the single int that writeToParcel writes.
        videoid = in.readInt();
    }

    public PPPlayBean() {
    }

    public static final Creator<PPPlayBean> CREATOR = new Creator<PPPlayBean>() {
        @Override
        public PPPlayBean createFromParcel(Parcel in) {
            return new PPPlayBean(in);
        }

        @Override
        public PPPlayBean[] newArray(int size) {
            return new PPPlayBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(videoid);
    }

    public int getVideoid() {
        return videoid;
    }

    public static Creator<PPPlayBean> getCREATOR() {
        return CREATOR;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }
}
