package com.caldatix.global.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a UrlsEntity from a parcel through its Parcel constructor.
 */
class UrlsEntityCreator implements Parcelable.Creator<UrlsEntity> {

    @Override
    public UrlsEntity createFromParcel(Parcel source) {
        return new UrlsEntity(source);
    }

    @Override
    public UrlsEntity[] newArray(int size) {
        return new UrlsEntity[size];
    }
}
