/*
 * Holds one string, deviecImeis, and moves it across Android Parcels through writeToParcel and the
 * Parcel constructor.
 */
package com.qualeno.alien.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BuglyEntity implements Parcelable {
    public String deviecImeis;//设备id

    public static final Creator<BuglyEntity> CREATOR = new Creator<BuglyEntity>() {
        @Override
        public BuglyEntity createFromParcel(Parcel in) {
            return new BuglyEntity(in);
        }

        @Override
        public BuglyEntity[] newArray(int size) {
            return new BuglyEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null value is allowed here; readString in the constructor gives it back as null, so
        // the field survives a round trip unchanged.
        parcel.writeString(deviecImeis);
    }

    public BuglyEntity() {
    }

    protected BuglyEntity(Parcel in) {
        deviecImeis = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
