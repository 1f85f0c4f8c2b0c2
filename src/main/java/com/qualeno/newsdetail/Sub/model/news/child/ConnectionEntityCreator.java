package com.qualeno.newsdetail.Sub.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ConnectionEntity from a parcel through its Parcel constructor.
 */
class ConnectionEntityCreator implements Parcelable.Creator<ConnectionEntity> {

    @Override
    public ConnectionEntity createFromParcel(Parcel source) {
        return new ConnectionEntity(source);
    }

    @Override
    public ConnectionEntity[] newArray(int size) {
        return new ConnectionEntity[size];
    }
}
