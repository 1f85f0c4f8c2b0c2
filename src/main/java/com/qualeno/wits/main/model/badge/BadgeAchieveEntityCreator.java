package com.qualeno.wits.main.model.badge;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a BadgeAchieveEntity from a parcel through its Parcel constructor.
 */
class BadgeAchieveEntityCreator implements Parcelable.Creator<BadgeAchieveEntity> {

    @Override
    public BadgeAchieveEntity createFromParcel(Parcel source) {
        return new BadgeAchieveEntity(source);
    }

    @Override
    public BadgeAchieveEntity[] newArray(int size) {
        return new BadgeAchieveEntity[size];
    }
}
