/*
 * Stores one side bar letter and the position where its group starts. Both values round-trip
 * through a Parcel, the string first and then the int.
 */
package com.qualeno.account.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One letter of the side bar: the group key and the list position of the group's first row.
 */
public class SideBarIndexEntity implements Parcelable {

    public String sort;
    public int startPosition;

    public SideBarIndexEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads sort and then startPosition in this same order; changing
        // the order on one side only would misread every value after it.
        dest.writeString(sort);
        dest.writeInt(startPosition);
    }

    protected SideBarIndexEntity(Parcel in) {
        sort = in.readString();
        startPosition = in.readInt();
    }

    /**
     * Parcel uses CREATOR to rebuild entities, as createTypedArrayList in CountryRegionCacheEntity
     * does for the side bar list.
     */
    public static final Creator<SideBarIndexEntity> CREATOR = new Creator<SideBarIndexEntity>() {
        @Override
        public SideBarIndexEntity createFromParcel(Parcel source) {
            return new SideBarIndexEntity(source);
        }

        @Override
        public SideBarIndexEntity[] newArray(int size) {
            return new SideBarIndexEntity[size];
        }
    };
}
