/*
 * Holds two image strings, a click URL and an on/off flag, and parcels them as three strings
 * followed by one byte for the flag; the constructor reads them in the same order.
 */
package com.qualeno.alien.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VipReceiveEntity implements Parcelable {
    public String img;
    public String img_360;
    public String url;//点击动作
    public boolean isSwitch;

    public static final Creator<VipReceiveEntity> CREATOR = new Creator<VipReceiveEntity>() {
        @Override
        public VipReceiveEntity createFromParcel(Parcel in) {
            return new VipReceiveEntity(in);
        }

        @Override
        public VipReceiveEntity[] newArray(int size) {
            return new VipReceiveEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(img);
        parcel.writeString(img_360);
        parcel.writeString(url);
        // True becomes byte 1 and false 0; the constructor treats any non-zero byte as true, so
        // the flag survives the round trip.
        parcel.writeByte(isSwitch ? (byte) 1 : (byte) 0);
    }

    public VipReceiveEntity() {
    }

    protected VipReceiveEntity(Parcel in) {
        img = in.readString();
        img_360 = in.readString();
        url = in.readString();
        isSwitch = in.readByte()!=0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
