package com.qualeno.wits.main.model.tag;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a DiscussionTagEntity from a parcel through its Parcel constructor.
 */
class DiscussionTagEntityCreator implements Parcelable.Creator<DiscussionTagEntity> {

    @Override
    public DiscussionTagEntity createFromParcel(Parcel source) {
        return new DiscussionTagEntity(source);
    }

    @Override
    public DiscussionTagEntity[] newArray(int size) {
        return new DiscussionTagEntity[size];
    }
}
