package com.qualeno.liveroom.sub.model.comment.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ParentEntity from a parcel through its Parcel constructor.
 */
class ParentEntityCreator implements Parcelable.Creator<ParentEntity> {

    @Override
    public ParentEntity createFromParcel(Parcel source) {
        return new ParentEntity(source);
    }

    @Override
    public ParentEntity[] newArray(int size) {
        return new ParentEntity[size];
    }
}
