/*
 * Holds the hot-theme list of a column feed: items backs the list accessors inherited from
 * BaseListEntity, slot_title holds a heading, and both travel through a Parcel.
 */
package com.qualeno.follow.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class ColumnHotThemeEntity extends BaseListEntity<ThemeEntity> implements Parcelable {

    public List<ThemeEntity> items;
    public String slot_title;

    public ColumnHotThemeEntity() {
    }

    @Override
    public List<ThemeEntity> getResults() {
        return items;
    }

    /**
     * Stores the given list itself, so later changes to it show through getResults.
     */
    @Override
    public void setResults(List<ThemeEntity> results) {
        this.items = results;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // items goes first, then slot_title; the Parcel constructor reads them in that order, and
        // a null items list comes back as null.
        dest.writeTypedList(this.items);
        dest.writeString(this.slot_title);
    }

    protected ColumnHotThemeEntity(Parcel in) {
        this.items = in.createTypedArrayList(ThemeEntity.CREATOR);
        this.slot_title = in.readString();
    }

    public static final Parcelable.Creator<ColumnHotThemeEntity> CREATOR = new Parcelable.Creator() {

        public ColumnHotThemeEntity readFromParcel(Parcel source) {
            return new ColumnHotThemeEntity(source);
        }

        public ColumnHotThemeEntity[] newArrayOf(int size) {
            return new ColumnHotThemeEntity[size];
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
