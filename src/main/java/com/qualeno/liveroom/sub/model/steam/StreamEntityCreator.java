package com.qualeno.liveroom.sub.model.steam;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a StreamEntity from a parcel through its Parcel constructor.
 */
class StreamEntityCreator implements Parcelable.Creator<StreamEntity> {

    @Override
    public StreamEntity createFromParcel(Parcel source) {
        return new StreamEntity(source);
    }

    @Override
    public StreamEntity[] newArray(int size) {
        return new StreamEntity[size];
    }
}
