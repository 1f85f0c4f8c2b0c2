/*
 * Carries the country list and the side bar letters through a Parcel. Each is written as a typed
 * list and read back with the matching CREATOR. writeToParcel and the Parcel constructor must keep
 * the same order, countries first, because a Parcel is read back in the order it was written.
 */
package com.qualeno.account.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The country list with its side bar index, as CountryRegionLoader builds and caches it.
 */
public class CountryRegionCacheEntity implements Parcelable {

    public List<CountryPhoneCodeEntity> phoneCodeEntities;
    public List<SideBarIndexEntity> sideBarIndexEntities;

    public CountryRegionCacheEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList accepts a null list, and createTypedArrayList then gives null back for
        // it, so a null list survives the round trip as null.
        dest.writeTypedList(phoneCodeEntities);
        dest.writeTypedList(sideBarIndexEntities);
    }

    protected CountryRegionCacheEntity(Parcel in) {
        // The order of these reads must match the order of the writes in writeToParcel.
        phoneCodeEntities = in.createTypedArrayList(CountryPhoneCodeEntity.CREATOR);
        sideBarIndexEntities = in.createTypedArrayList(SideBarIndexEntity.CREATOR);
    }

    public static final Creator<CountryRegionCacheEntity> CREATOR = new Creator<CountryRegionCacheEntity>() {
        @Override
        public CountryRegionCacheEntity createFromParcel(Parcel source) {
            return new CountryRegionCacheEntity(source);
        }

        @Override
        public CountryRegionCacheEntity[] newArray(int size) {
            return new CountryRegionCacheEntity[size];
        }
    };
}
