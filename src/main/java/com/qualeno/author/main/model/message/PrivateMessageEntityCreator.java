package com.qualeno.author.main.model.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PrivateMessageEntity from a parcel through its Parcel constructor.
 */
class PrivateMessageEntityCreator implements Parcelable.Creator<PrivateMessageEntity> {

    @Override
    public PrivateMessageEntity createFromParcel(Parcel source) {
        return new PrivateMessageEntity(source);
    }

    @Override
    public PrivateMessageEntity[] newArray(int size) {
        return new PrivateMessageEntity[size];
    }
}
