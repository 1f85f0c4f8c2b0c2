package com.qualeno.liveroom.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a LiveRoomDescEntity from a parcel through its Parcel constructor.
 */
class LiveRoomDescCreator implements Parcelable.Creator<LiveRoomDescEntity> {

    @Override
    public LiveRoomDescEntity createFromParcel(Parcel source) {
        return new LiveRoomDescEntity(source);
    }

    @Override
    public LiveRoomDescEntity[] newArray(int size) {
        return new LiveRoomDescEntity[size];
    }
}
