package com.caldatix.global.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a MsgEntity from a parcel through its Parcel constructor.
 */
class MsgEntityCreator implements Parcelable.Creator<MsgEntity> {

    @Override
    public MsgEntity createFromParcel(Parcel source) {
        return new MsgEntity(source);
    }

    @Override
    public MsgEntity[] newArray(int size) {
        return new MsgEntity[size];
    }
}
