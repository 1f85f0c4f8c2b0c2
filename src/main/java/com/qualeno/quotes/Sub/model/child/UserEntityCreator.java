package com.qualeno.quotes.Sub.model.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a UserEntity from a parcel through its Parcel constructor.
 */
class UserEntityCreator implements Parcelable.Creator<UserEntity> {

    @Override
    public UserEntity createFromParcel(Parcel source) {
        return new UserEntity(source);
    }

    @Override
    public UserEntity[] newArray(int size) {
        return new UserEntity[size];
    }
}
