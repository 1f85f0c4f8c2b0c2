package com.qualeno.wits.main.model.discussion;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a DiscussionListEntity from a parcel through its Parcel constructor.
 */
class DiscussionListEntityCreator implements Parcelable.Creator<DiscussionListEntity> {

    @Override
    public DiscussionListEntity createFromParcel(Parcel source) {
        return new DiscussionListEntity(source);
    }

    @Override
    public DiscussionListEntity[] newArray(int size) {
        return new DiscussionListEntity[size];
    }
}
