package com.qualeno.liveroom.sub.model.comment.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PostEntity from a parcel through its Parcel constructor.
 */
class PostEntityCreator implements Parcelable.Creator<PostEntity> {

    @Override
    public PostEntity createFromParcel(Parcel source) {
        return new PostEntity(source);
    }

    @Override
    public PostEntity[] newArray(int size) {
        return new PostEntity[size];
    }
}
