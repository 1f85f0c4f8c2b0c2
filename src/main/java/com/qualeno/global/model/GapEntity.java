/*
 * Carries no data: it writes nothing to a Parcel and reads nothing back, so a restored instance
 * differs from a new one only by identity, and its type is the only information it holds.
 */
package com.qualeno.global.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GapEntity implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written here, so the Parcel constructor must read nothing either, or it would
     * consume bytes that belong to the next object in the Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public GapEntity() {
    }

    protected GapEntity(Parcel in) {
    }

    public static final Parcelable.Creator<GapEntity> CREATOR = new Creator<GapEntity>() {
        @Override
        public GapEntity createFromParcel(Parcel source) {
            return new GapEntity(source);
        }

        @Override
        public GapEntity[] newArray(int size) {
            return new GapEntity[size];
        }
    };
}
