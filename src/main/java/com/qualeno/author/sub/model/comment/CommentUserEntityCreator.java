package com.qualeno.author.sub.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a UserEntity from a parcel through its Parcel constructor.
 */
class CommentUserEntityCreator implements Parcelable.Creator<UserEntity> {

    @Override
    public UserEntity createFromParcel(Parcel source) {
        return new UserEntity(source);
    }

    @Override
    public UserEntity[] newArray(int size) {
        return new UserEntity[size];
    }
}
