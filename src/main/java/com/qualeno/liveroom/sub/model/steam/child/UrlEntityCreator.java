package com.qualeno.liveroom.sub.model.steam.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a UrlEntity from a parcel through its Parcel constructor.
 */
class UrlEntityCreator implements Parcelable.Creator<UrlEntity> {

    @Override
    public UrlEntity createFromParcel(Parcel source) {
        return new UrlEntity(source);
    }

    @Override
    public UrlEntity[] newArray(int size) {
        return new UrlEntity[size];
    }
}
