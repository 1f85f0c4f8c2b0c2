package com.qualeno.live.subview.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a HeaderEntity from a parcel through its Parcel constructor.
 */
class HeaderEntityCreator implements Parcelable.Creator<HeaderEntity> {

    @Override
    public HeaderEntity createFromParcel(Parcel source) {
        return new HeaderEntity(source);
    }

    @Override
    public HeaderEntity[] newArray(int size) {
        return new HeaderEntity[size];
    }
}
