/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a trip through a parcel gives a new empty OverviewEntity.
 */
package com.qualeno.wits.main.model.badge.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The overview part of a user's badge progress; it travels inside BadgeAchieveEntity's parcel.
 */
public class OverviewEntity implements Parcelable {

    public OverviewEntity() {
    }

    /**
     * Reads no bytes, matching writeToParcel; a field added to one must be added to the other in
     * the same order.
     */
    protected OverviewEntity(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OverviewEntity> CREATOR = new Creator<OverviewEntity>() {
        @Override
        public OverviewEntity createFromParcel(Parcel in) {
            return new OverviewEntity(in);
        }

        @Override
        public OverviewEntity[] newArray(int size) {
            return new OverviewEntity[size];
        }
    };
}
