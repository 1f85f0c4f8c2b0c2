package com.qualeno.wits.main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a DiscussionStatusEntity from a parcel through its Parcel constructor.
 */
class DiscussionStatusEntityCreator implements Parcelable.Creator<DiscussionStatusEntity> {

    @Override
    public DiscussionStatusEntity createFromParcel(Parcel source) {
        return new DiscussionStatusEntity(source);
    }

    @Override
    public DiscussionStatusEntity[] newArray(int size) {
        return new DiscussionStatusEntity[size];
    }
}
