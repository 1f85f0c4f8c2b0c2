package com.qualeno.wits.main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a UploadDiscussionEntity from a parcel through its Parcel constructor.
 */
class UploadDiscussionEntityCreator implements Parcelable.Creator<UploadDiscussionEntity> {

    @Override
    public UploadDiscussionEntity createFromParcel(Parcel source) {
        return new UploadDiscussionEntity(source);
    }

    @Override
    public UploadDiscussionEntity[] newArray(int size) {
        return new UploadDiscussionEntity[size];
    }
}
