package com.qualeno.liveroom.sub.model.comment.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ThreadEntity from a parcel through its Parcel constructor.
 */
class ThreadEntityCreator implements Parcelable.Creator<ThreadEntity> {

    @Override
    public ThreadEntity createFromParcel(Parcel source) {
        return new ThreadEntity(source);
    }

    @Override
    public ThreadEntity[] newArray(int size) {
        return new ThreadEntity[size];
    }
}
