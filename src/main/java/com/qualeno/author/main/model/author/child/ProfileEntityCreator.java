package com.qualeno.author.main.model.author.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ProfileEntity from a parcel through its Parcel constructor.
 */
class ProfileEntityCreator implements Parcelable.Creator<ProfileEntity> {

    @Override
    public ProfileEntity createFromParcel(Parcel source) {
        return new ProfileEntity(source);
    }

    @Override
    public ProfileEntity[] newArray(int size) {
        return new ProfileEntity[size];
    }
}
