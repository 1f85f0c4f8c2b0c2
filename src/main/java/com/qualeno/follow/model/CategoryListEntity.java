/*
 * Wraps a list of CategoryEntity objects so the whole list can travel in one Parcel, each element
 * written and rebuilt through CategoryEntity's own parcel code.
 */
package com.qualeno.follow.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CategoryListEntity implements Parcelable {


    public ArrayList<CategoryEntity> items;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null items list is written as a null marker, and createTypedArrayList in the Parcel
        // constructor turns it back into null rather than an empty list.
        parcel.writeTypedList(this.items);
    }

    public static final Parcelable.Creator<CategoryListEntity> CREATOR = new Parcelable.Creator() {

        public CategoryListEntity readFromParcel(Parcel source) {
            return new CategoryListEntity(source);
        }

        public CategoryListEntity[] newArrayOf(int size) {
            return new CategoryListEntity[size];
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

    public CategoryListEntity() {
    }

    protected CategoryListEntity(Parcel in) {
        items = in.createTypedArrayList(CategoryEntity.CREATOR);
    }
}
