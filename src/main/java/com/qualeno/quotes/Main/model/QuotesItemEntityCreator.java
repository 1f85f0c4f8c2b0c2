package com.qualeno.quotes.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a QuotesItemEntity from a parcel through its Parcel constructor.
 */
class QuotesItemEntityCreator implements Parcelable.Creator<QuotesItemEntity> {

    @Override
    public QuotesItemEntity createFromParcel(Parcel source) {
        return new QuotesItemEntity(source);
    }

    @Override
    public QuotesItemEntity[] newArray(int size) {
        return new QuotesItemEntity[size];
    }
}
