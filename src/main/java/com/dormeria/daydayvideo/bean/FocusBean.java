/*
 * Wraps a single message string and parcels it. Its only constructor is protected and reads from a
 * Parcel, so the code shown creates instances only through CREATOR.
 */
package com.dormeria.daydayvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FocusBean implements Parcelable {


    private String message ;

    protected FocusBean(Parcel in) {
        // Reads back the one string that writeToParcel writes.
        message = in.readString();
    }

    public static final Creator<FocusBean> CREATOR = new Creator<FocusBean>() {
        @Override
        public FocusBean createFromParcel(Parcel in) {
            return new FocusBean(in);
        }

        @Override
        public FocusBean[] newArray(int size) {
            return new FocusBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(message);
    }

    public String getMessage() {
        return message;
    }

    public static Creator<FocusBean> getCREATOR() {
        return CREATOR;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
