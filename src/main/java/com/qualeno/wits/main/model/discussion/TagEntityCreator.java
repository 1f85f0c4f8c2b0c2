package com.qualeno.wits.main.model.discussion;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TagEntity from a parcel through its Parcel constructor.
 */
class TagEntityCreator implements Parcelable.Creator<TagEntity> {

    @Override
    public TagEntity createFromParcel(Parcel source) {
        return new TagEntity(source);
    }

    @Override
    public TagEntity[] newArray(int size) {
        return new TagEntity[size];
    }
}
