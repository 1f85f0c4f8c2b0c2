package com.qualeno.quotes.Sub.model.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a CategoryEntity from a parcel through its Parcel constructor.
 */
class CategoryEntityCreator implements Parcelable.Creator<CategoryEntity> {

    @Override
    public CategoryEntity createFromParcel(Parcel source) {
        return new CategoryEntity(source);
    }

    @Override
    public CategoryEntity[] newArray(int size) {
        return new CategoryEntity[size];
    }
}
