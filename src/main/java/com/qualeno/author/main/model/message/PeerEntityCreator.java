package com.qualeno.author.main.model.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PeerEntity from a parcel through its Parcel constructor.
 */
class PeerEntityCreator implements Parcelable.Creator<PeerEntity> {

    @Override
    public PeerEntity createFromParcel(Parcel source) {
        return new PeerEntity(source);
    }

    @Override
    public PeerEntity[] newArray(int size) {
        return new PeerEntity[size];
    }
}
