package com.caldatix.global.model.follow.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a AuthorEntity from a parcel through its Parcel constructor.
 */
class AuthorEntityCreator implements Parcelable.Creator<AuthorEntity> {

    @Override
    public AuthorEntity createFromParcel(Parcel source) {
        return new AuthorEntity(source);
    }

    @Override
    public AuthorEntity[] newArray(int size) {
        return new AuthorEntity[size];
    }
}
