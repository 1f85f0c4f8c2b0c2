package com.qualeno.wits.main.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ResponseEntity from a parcel through its Parcel constructor.
 */
class ResponseEntityCreator implements Parcelable.Creator<ResponseEntity> {

    @Override
    public ResponseEntity createFromParcel(Parcel source) {
        return new ResponseEntity(source);
    }

    @Override
    public ResponseEntity[] newArray(int size) {
        return new ResponseEntity[size];
    }
}
