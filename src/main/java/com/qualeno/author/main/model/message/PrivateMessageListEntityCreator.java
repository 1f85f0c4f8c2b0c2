/*
 * Parcelable creator for PrivateMessageListEntity: createFromParcel hands the parcel to the
 * entity's Parcel constructor, which must read fields in the order they were written, and newArray
 * makes an empty typed array.
 */
package com.qualeno.author.main.model.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PrivateMessageListEntity from a parcel through its Parcel constructor.
 */
class PrivateMessageListEntityCreator implements Parcelable.Creator<PrivateMessageListEntity> {

    @Override
    public PrivateMessageListEntity createFromParcel(Parcel source) {
        return new PrivateMessageListEntity(source);
    }

    @Override
    public PrivateMessageListEntity[] newArray(int size) {
        return new PrivateMessageListEntity[size];
    }
}
