/*
 * Holds a page of column feed entries plus followed_count, exposing items through BaseListEntity's
 * accessors and packing both into a Parcel in the order the Parcel constructor reads them.
 */
package com.qualeno.follow.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class ColumnListEntity extends BaseListEntity<ColumnEntity> implements Parcelable {
    public List<ColumnEntity> items;
    public int followed_count;


    @Override
    public List<ColumnEntity> getResults() {
        return items;
    }

    /**
     * Keeps the caller's list rather than a copy.
     */
    @Override
    public void setResults(List<ColumnEntity> results) {
        this.items = results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each ColumnEntity is written by its own writeToParcel; a null list is written as a null
        // marker and read back as null.
        dest.writeTypedList(this.items);
        dest.writeInt(this.followed_count);
    }

    public ColumnListEntity() {
    }

    protected ColumnListEntity(Parcel in) {
        // Rebuilt through ColumnEntity.CREATOR, so every element is a ColumnEntity.
        this.items = in.createTypedArrayList(ColumnEntity.CREATOR);
        this.followed_count = in.readInt();
    }

    public static final Parcelable.Creator<ColumnListEntity> CREATOR = new Parcelable.Creator() {

        public ColumnListEntity readFromParcel(Parcel source) {
            return new ColumnListEntity(source);
        }

        public ColumnListEntity[] newArrayOf(int size) {
            return new ColumnListEntity[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayOf(size);
        }

    };
}
