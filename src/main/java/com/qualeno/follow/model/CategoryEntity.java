/*
 * Carries one category's id and name and lets Android pass it between components as a Parcelable;
 * writeToParcel and the Parcel constructor must use the same field order.
 */
package com.qualeno.follow.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryEntity implements Parcelable {

    public String category_name;
    public String id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order is id, then category_name, unlike the field declarations; the Parcel constructor
        // reads them back in this order.
        parcel.writeString(id);
        parcel.writeString(category_name);
    }

    public static final Parcelable.Creator<CategoryEntity> CREATOR = new Parcelable.Creator() {

        public CategoryEntity readFromParcel(Parcel source) {
            return new CategoryEntity(source);
        }

        public CategoryEntity[] newArrayOf(int size) {
            return new CategoryEntity[size];
        }

        // Delegates to readFromParcel, which calls the protected Parcel constructor.
        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayOf(size);
        }

    };

    public CategoryEntity() {
    }

    protected CategoryEntity(Parcel in) {
        id = in.readString();
        category_name = in.readString();
    }
}
