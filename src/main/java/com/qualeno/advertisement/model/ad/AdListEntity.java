/*
 * Wraps the ad slots of a list response. It exposes them as BaseListEntity results and also as a
 * single first slot for callers that show one ad. Only the items list is parcelled.
 */
package com.qualeno.advertisement.model.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class AdListEntity extends BaseListEntity<AdEntity> implements Parcelable {
    public List<AdEntity> items;

    @Override
    public List<AdEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<AdEntity> items) {
        this.items = items;
    }

    public AdEntity getFirstAdEntity() {
        // Returns null for a null or empty list, so callers must check before dereferencing the
        // result.
        if (items != null && items.size() > 0)
            return items.get(0);
        return null;
    }

    public AdListEntity() {
    }

    public static final Creator<AdListEntity> CREATOR = new Creator<AdListEntity>() {
        @Override
        public AdListEntity createFromParcel(Parcel source) {
            return new AdListEntity(source);
        }

        @Override
        public AdListEntity[] newArray(int size) {
            return new AdListEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker that createTypedArrayList reads back as null, so a
        // null items list survives the round trip.
        dest.writeTypedList(items);
    }

    protected AdListEntity(Parcel in) {
        this.items = in.createTypedArrayList(AdEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
