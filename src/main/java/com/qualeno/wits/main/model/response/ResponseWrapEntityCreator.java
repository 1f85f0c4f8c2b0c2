package com.qualeno.wits.main.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ResponseWrapEntity from a parcel through its Parcel constructor.
 */
class ResponseWrapEntityCreator implements Parcelable.Creator<ResponseWrapEntity> {

    @Override
    public ResponseWrapEntity createFromParcel(Parcel source) {
        return new ResponseWrapEntity(source);
    }

    @Override
    public ResponseWrapEntity[] newArray(int size) {
        return new ResponseWrapEntity[size];
    }
}
