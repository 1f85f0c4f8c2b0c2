package com.qualeno.premium.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

/**
 * Holds LifeRealEntity items for paging through BaseListEntity and can also travel in a Parcel.
 * Only items is written, so any state kept by the base class is not carried across. A null items
 * list round-trips as null.
 */
public class LifeRealListEntity extends BaseListEntity<LifeRealEntity> implements Parcelable {
    public List<LifeRealEntity> items;

    @Override
    public List<LifeRealEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<LifeRealEntity> results) {
        items = results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
    }

    public LifeRealListEntity() {
    }

    protected LifeRealListEntity(Parcel in) {
        this.items = in.createTypedArrayList(LifeRealEntity.CREATOR);
    }

    public static final Creator<LifeRealListEntity> CREATOR = new Creator<LifeRealListEntity>() {
        @Override
        public LifeRealListEntity createFromParcel(Parcel source) {
            return new LifeRealListEntity(source);
        }

        @Override
        public LifeRealListEntity[] newArray(int size) {
            return new LifeRealListEntity[size];
        }
    };
}
