/*
 * Key and name pair that can be passed between Android components as a Parcel and rebuilt through
 * CREATOR.
 */
package com.qualeno.theme.entity.child;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryEntity implements Parcelable {
    public String property_key;
    public String property_name;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes key then name; the Parcel constructor must read them back in exactly this order,
     * since Parcel strings carry no field tags and swapping either side would swap the values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.property_key);
        dest.writeString(this.property_name);
    }

    public CategoryEntity() {
    }

    protected CategoryEntity(Parcel in) {
        this.property_key = in.readString();
        this.property_name = in.readString();
    }

    public static final Creator<CategoryEntity> CREATOR = new Creator<CategoryEntity>() {
        @Override
        public CategoryEntity createFromParcel(Parcel source) {
            return new CategoryEntity(source);
        }

        @Override
        public CategoryEntity[] newArray(int size) {
            return new CategoryEntity[size];
        }
    };
}
