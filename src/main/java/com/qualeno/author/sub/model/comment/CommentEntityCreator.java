package com.qualeno.author.sub.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a CommentEntity from a parcel through its Parcel constructor.
 */
class CommentEntityCreator implements Parcelable.Creator<CommentEntity> {

    @Override
    public CommentEntity createFromParcel(Parcel source) {
        return new CommentEntity(source);
    }

    @Override
    public CommentEntity[] newArray(int size) {
        return new CommentEntity[size];
    }
}
