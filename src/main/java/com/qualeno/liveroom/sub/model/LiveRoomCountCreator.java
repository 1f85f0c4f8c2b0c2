package com.qualeno.liveroom.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a LiveRoomCountEntity from a parcel through its Parcel constructor.
 */
class LiveRoomCountCreator implements Parcelable.Creator<LiveRoomCountEntity> {

    @Override
    public LiveRoomCountEntity createFromParcel(Parcel source) {
        return new LiveRoomCountEntity(source);
    }

    @Override
    public LiveRoomCountEntity[] newArray(int size) {
        return new LiveRoomCountEntity[size];
    }
}
