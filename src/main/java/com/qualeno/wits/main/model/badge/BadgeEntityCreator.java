package com.qualeno.wits.main.model.badge;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a BadgeEntity from a parcel through its Parcel constructor.
 */
class BadgeEntityCreator implements Parcelable.Creator<BadgeEntity> {

    @Override
    public BadgeEntity createFromParcel(Parcel source) {
        return new BadgeEntity(source);
    }

    @Override
    public BadgeEntity[] newArray(int size) {
        return new BadgeEntity[size];
    }
}
