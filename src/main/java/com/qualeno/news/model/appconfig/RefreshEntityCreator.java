package com.qualeno.news.model.appconfig;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a RefreshEntity from a parcel through its Parcel constructor.
 */
class RefreshEntityCreator implements Parcelable.Creator<RefreshEntity> {

    @Override
    public RefreshEntity createFromParcel(Parcel source) {
        return new RefreshEntity(source);
    }

    @Override
    public RefreshEntity[] newArray(int size) {
        return new RefreshEntity[size];
    }
}
