package com.qualeno.live.subview.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a NewsLiveEntity from a parcel through its Parcel constructor.
 */
class NewsLiveEntityCreator implements Parcelable.Creator<NewsLiveEntity> {

    @Override
    public NewsLiveEntity createFromParcel(Parcel source) {
        return new NewsLiveEntity(source);
    }

    @Override
    public NewsLiveEntity[] newArray(int size) {
        return new NewsLiveEntity[size];
    }
}
