package com.qualeno.news.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a UpdateEntity from a parcel through its Parcel constructor.
 */
class UpdateEntityCreator implements Parcelable.Creator<UpdateEntity> {

    @Override
    public UpdateEntity createFromParcel(Parcel source) {
        return new UpdateEntity(source);
    }

    @Override
    public UpdateEntity[] newArray(int size) {
        return new UpdateEntity[size];
    }
}
