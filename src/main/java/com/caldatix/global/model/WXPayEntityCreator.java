package com.caldatix.global.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a WXPayEntity from a parcel through its Parcel constructor.
 */
class WXPayEntityCreator implements Parcelable.Creator<WXPayEntity> {

    @Override
    public WXPayEntity createFromParcel(Parcel source) {
        return new WXPayEntity(source);
    }

    @Override
    public WXPayEntity[] newArray(int size) {
        return new WXPayEntity[size];
    }
}
