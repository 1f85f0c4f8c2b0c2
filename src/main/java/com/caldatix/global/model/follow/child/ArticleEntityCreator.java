package com.caldatix.global.model.follow.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ArticleEntity from a parcel through its Parcel constructor.
 */
class ArticleEntityCreator implements Parcelable.Creator<ArticleEntity> {

    @Override
    public ArticleEntity createFromParcel(Parcel source) {
        return new ArticleEntity(source);
    }

    @Override
    public ArticleEntity[] newArray(int size) {
        return new ArticleEntity[size];
    }
}
