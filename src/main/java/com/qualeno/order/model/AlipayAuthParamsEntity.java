/*
 * Carries one string, info_str, through a Parcel. CREATOR rebuilds an instance through the
 * protected Parcel constructor and sized arrays through newTypedArray.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlipayAuthParamsEntity implements Parcelable {

    public String info_str;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.info_str);
    }

    public AlipayAuthParamsEntity() {
    }

    protected AlipayAuthParamsEntity(Parcel in) {
        // readString gives back null when null was written, so an unset info_str stays null after
        // the round trip.
        this.info_str = in.readString();
    }

    public static final Creator<AlipayAuthParamsEntity> CREATOR = new Creator<AlipayAuthParamsEntity>() {
        @Override
        public AlipayAuthParamsEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public AlipayAuthParamsEntity[] newArray(int size) {
            return newTypedArray(size);
        }

        public AlipayAuthParamsEntity createEntity(Parcel in) {
            return new AlipayAuthParamsEntity(in);
        }

        public AlipayAuthParamsEntity[] newTypedArray(int size) {
            return new AlipayAuthParamsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
