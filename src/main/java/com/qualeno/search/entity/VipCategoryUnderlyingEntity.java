/*
 * Wraps a batch of category entries together with a total count, and parcels them as a typed list
 * followed by the count.
 */
package com.qualeno.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VipCategoryUnderlyingEntity implements Parcelable {

    public List<VipCategoryBannerEntity> items;
    public int total_count;


    public VipCategoryUnderlyingEntity() {
    }

    /**
     * Items are rebuilt with VipCategoryBannerEntity.CREATOR so each element uses that class's
     * Parcel constructor; total_count is read on its own afterwards and is not derived from the
     * list size.
     */
    protected VipCategoryUnderlyingEntity(Parcel in) {
        this.items = in.createTypedArrayList(VipCategoryBannerEntity.CREATOR);
        this.total_count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
        dest.writeInt(this.total_count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipCategoryUnderlyingEntity> CREATOR = new Creator<VipCategoryUnderlyingEntity>() {
        @Override
        public VipCategoryUnderlyingEntity createFromParcel(Parcel source) {
            return new VipCategoryUnderlyingEntity(source);
        }

        @Override
        public VipCategoryUnderlyingEntity[] newArray(int size) {
            return new VipCategoryUnderlyingEntity[size];
        }
    };

}
