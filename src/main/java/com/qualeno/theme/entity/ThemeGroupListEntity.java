/*
 * Represents one page of theme groups: items backs the getResults and setResults contract of
 * BaseListEntity. equals compares pages by their next cursor rather than by their contents. A
 * Parcel carries only the items, rebuilt through ThemeGroupEntity.CREATOR.
 */
package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class ThemeGroupListEntity extends BaseListEntity<ThemeGroupEntity> implements Parcelable, ValueEquatable {
    public List<ThemeGroupEntity> items;

    @Override
    public List<ThemeGroupEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<ThemeGroupEntity> results) {
        this.items = results;
    }

    public ThemeGroupListEntity() {
    }

    /**
     * Two pages are equal when their next cursors match, and TextUtils.equals treats two null
     * cursors as a match; the items are not compared, and any object of another type is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ThemeGroupListEntity) {
            ThemeGroupListEntity entity = (ThemeGroupListEntity) o;
            return TextUtils.equals(this.getNextCursor(), entity.getNextCursor());
        } else {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only items; the next cursor that equals relies on is not part of this parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }

    /**
     * createTypedArrayList rebuilds each element with ThemeGroupEntity.CREATOR and returns null if
     * a null list was written.
     */
    protected ThemeGroupListEntity(Parcel in) {
        this.items = in.createTypedArrayList(ThemeGroupEntity.CREATOR);
    }

    public static final Parcelable.Creator<ThemeGroupListEntity> CREATOR = new Parcelable.Creator<ThemeGroupListEntity>() {
        @Override
        public ThemeGroupListEntity createFromParcel(Parcel source) {
            return new ThemeGroupListEntity(source);
        }

        @Override
        public ThemeGroupListEntity[] newArray(int size) {
            return new ThemeGroupListEntity[size];
        }
    };
}
