package com.qualeno.liveroom.sub.model.topic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TopicListEntity from a parcel through its Parcel constructor.
 */
class TopicListEntityCreator implements Parcelable.Creator<TopicListEntity> {

    @Override
    public TopicListEntity createFromParcel(Parcel source) {
        return new TopicListEntity(source);
    }

    @Override
    public TopicListEntity[] newArray(int size) {
        return new TopicListEntity[size];
    }
}
