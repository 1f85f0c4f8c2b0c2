package com.qualeno.wits.main.model.discussion;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a DiscussionEntity from a parcel through its Parcel constructor.
 */
class DiscussionEntityCreator implements Parcelable.Creator<DiscussionEntity> {

    @Override
    public DiscussionEntity createFromParcel(Parcel source) {
        return new DiscussionEntity(source);
    }

    @Override
    public DiscussionEntity[] newArray(int size) {
        return new DiscussionEntity[size];
    }
}
