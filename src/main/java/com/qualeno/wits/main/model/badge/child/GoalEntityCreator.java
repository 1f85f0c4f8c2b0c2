package com.qualeno.wits.main.model.badge.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a GoalEntity from a parcel through its Parcel constructor.
 */
class GoalEntityCreator implements Parcelable.Creator<GoalEntity> {

    @Override
    public GoalEntity createFromParcel(Parcel source) {
        return new GoalEntity(source);
    }

    @Override
    public GoalEntity[] newArray(int size) {
        return new GoalEntity[size];
    }
}
