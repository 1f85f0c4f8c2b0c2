package com.caldatix.global.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a BreakNewsEntity from a parcel through its Parcel constructor.
 */
class BreakNewsEntityCreator implements Parcelable.Creator<BreakNewsEntity> {

    @Override
    public BreakNewsEntity createFromParcel(Parcel source) {
        return new BreakNewsEntity(source);
    }

    @Override
    public BreakNewsEntity[] newArray(int size) {
        return new BreakNewsEntity[size];
    }
}
