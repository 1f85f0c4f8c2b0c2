package com.qualeno.author.sub.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a CommentArticleEntity from a parcel through its Parcel constructor.
 */
class CommentArticleEntityCreator implements Parcelable.Creator<CommentArticleEntity> {

    @Override
    public CommentArticleEntity createFromParcel(Parcel source) {
        return new CommentArticleEntity(source);
    }

    @Override
    public CommentArticleEntity[] newArray(int size) {
        return new CommentArticleEntity[size];
    }
}
