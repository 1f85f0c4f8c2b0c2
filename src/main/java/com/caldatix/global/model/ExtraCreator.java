package com.caldatix.global.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a WXPayEntity.Extra from a parcel through its Parcel constructor.
 */
class ExtraCreator implements Parcelable.Creator<WXPayEntity.Extra> {

    @Override
    public WXPayEntity.Extra createFromParcel(Parcel source) {
        return new WXPayEntity.Extra(source);
    }

    @Override
    public WXPayEntity.Extra[] newArray(int size) {
        return new WXPayEntity.Extra[size];
    }
}
