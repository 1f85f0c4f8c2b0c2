package com.qualeno.author.sub.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a CommentParent from a parcel through its Parcel constructor.
 */
class CommentParentCreator implements Parcelable.Creator<CommentParent> {

    @Override
    public CommentParent createFromParcel(Parcel source) {
        return new CommentParent(source);
    }

    @Override
    public CommentParent[] newArray(int size) {
        return new CommentParent[size];
    }
}
