/*
 * Holds one page of related videos together with the group they belong to. It exposes the videos
 * to the shared list base class through items and carries both across Android parcels.
 */
package com.qualeno.liveroom.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.liveroom.sub.model.video.RelatedVideoEntity;

import java.util.List;

public class VideoTopicListEntity extends BaseListEntity<RelatedVideoEntity> implements Parcelable {
    public List<RelatedVideoEntity> items;
    /**
     * Group details sent with the page; it may be null and is parcelled as a nested Parcelable.
     */
    public VideoGroupEntity video_group;

    @Override
    public List<RelatedVideoEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<RelatedVideoEntity> results) {
        this.items = results;
    }

    public VideoTopicListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
        dest.writeParcelable(this.video_group, flags);
    }

    protected VideoTopicListEntity(Parcel in) {
        this.items = in.createTypedArrayList(RelatedVideoEntity.CREATOR);
        this.video_group = in.readParcelable(VideoGroupEntity.class.getClassLoader());
    }

    public static final Creator<VideoTopicListEntity> CREATOR = new Creator<VideoTopicListEntity>() {
        @Override
        public VideoTopicListEntity createFromParcel(Parcel source) {
            return new VideoTopicListEntity(source);
        }

        @Override
        public VideoTopicListEntity[] newArray(int size) {
            return new VideoTopicListEntity[size];
        }
    };
}
