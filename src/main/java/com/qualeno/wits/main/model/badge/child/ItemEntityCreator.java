package com.qualeno.wits.main.model.badge.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ItemEntity from a parcel through its Parcel constructor.
 */
class ItemEntityCreator implements Parcelable.Creator<ItemEntity> {

    @Override
    public ItemEntity createFromParcel(Parcel source) {
        return new ItemEntity(source);
    }

    @Override
    public ItemEntity[] newArray(int size) {
        return new ItemEntity[size];
    }
}
