package com.qualeno.liveroom.sub.model.topic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TopicEntity from a parcel through its Parcel constructor.
 */
class TopicEntityCreator implements Parcelable.Creator<TopicEntity> {

    @Override
    public TopicEntity createFromParcel(Parcel source) {
        return new TopicEntity(source);
    }

    @Override
    public TopicEntity[] newArray(int size) {
        return new TopicEntity[size];
    }
}
