/*
 * Holds a nullable Boolean status and an app version string, and parcels them. Parcel has no
 * nullable boolean, so the status is packed into a single byte.
 */
package com.dormeria.daydayvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OnOffAdBean implements Parcelable{


    private Boolean status ;
    private  String appversion ;

    protected OnOffAdBean(Parcel in) {
        byte tmpStatus = in.readByte();
        // Decodes the byte: 0 gives null, 1 gives true, and any other value (2 as written) gives
        // false.
        status = tmpStatus == 0 ? null : tmpStatus == 1;
        appversion = in.readString();
    }

    public OnOffAdBean() {
    }

    public static final Creator<OnOffAdBean> CREATOR = new Creator<OnOffAdBean>() {
        @Override
        public OnOffAdBean createFromParcel(Parcel in) {
            return new OnOffAdBean(in);
        }

        @Override
        public OnOffAdBean[] newArray(int size) {
            return new OnOffAdBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // Encodes null as 0, true as 1 and false as 2, so a missing status survives the round
        // trip.
        parcel.writeByte((byte) (status == null ? 0 : status ? 1 : 2));
        parcel.writeString(appversion);
    }

    /**
     * May return null, so unboxing the result directly throws NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public String getAppversion() {
        return appversion;
    }

    public static Creator<OnOffAdBean> getCREATOR() {
        return CREATOR;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }
}
