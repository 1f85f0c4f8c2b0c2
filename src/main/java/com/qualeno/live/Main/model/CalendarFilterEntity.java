/*
 * Parcelable holder for a calendar filter made of a countries string and an importance string.
 * writeToParcel and the Parcel constructor copy the two fields in the same order, and CREATOR
 * rebuilds instances from a Parcel.
 */
package com.qualeno.live.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CalendarFilterEntity implements Parcelable {
    public String countries;
    public String importance;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // countries is written before importance because the Parcel constructor reads them back in
        // that order; swapping either side would exchange the values.
        dest.writeString(this.countries);
        dest.writeString(this.importance);
    }

    public CalendarFilterEntity() {
    }

    protected CalendarFilterEntity(Parcel in) {
        this.countries = in.readString();
        this.importance = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CalendarFilterEntity> CREATOR = new Parcelable.Creator<CalendarFilterEntity>() {
        @Override
        public CalendarFilterEntity createFromParcel(Parcel source) {
            return new CalendarFilterEntity(source);
        }

        @Override
        public CalendarFilterEntity[] newArray(int size) {
            return new CalendarFilterEntity[size];
        }
    };
}
