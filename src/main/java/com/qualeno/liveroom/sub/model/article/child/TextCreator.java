package com.qualeno.liveroom.sub.model.article.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TextEntity from a parcel through its Parcel constructor.
 */
class TextCreator implements Parcelable.Creator<TextEntity> {

    @Override
    public TextEntity createFromParcel(Parcel source) {
        return new TextEntity(source);
    }

    @Override
    public TextEntity[] newArray(int size) {
        return new TextEntity[size];
    }
}
