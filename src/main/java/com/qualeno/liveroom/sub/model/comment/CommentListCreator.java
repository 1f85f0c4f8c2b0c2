package com.qualeno.liveroom.sub.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a CommentListEntity from a parcel through its Parcel constructor.
 */
class CommentListCreator implements Parcelable.Creator<CommentListEntity> {

    @Override
    public CommentListEntity createFromParcel(Parcel source) {
        return new CommentListEntity(source);
    }

    @Override
    public CommentListEntity[] newArray(int size) {
        return new CommentListEntity[size];
    }
}
