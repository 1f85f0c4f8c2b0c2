/*
 * Pairs a short video with a list of related videos and carries both across Android parcels, the
 * video as a nested Parcelable and the list as a typed list.
 */
package com.qualeno.liveroom.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.liveroom.sub.model.video.RelatedVideoEntity;

import java.util.List;

public class ShortVideoRelatedEntity implements Parcelable {
    public ShortVideoEntity short_video;
    /**
     * Separate from the related_video list held inside short_video; the two are parcelled
     * independently.
     */
    public List<RelatedVideoEntity> related_video;

    public ShortVideoRelatedEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.short_video, flags);
        dest.writeTypedList(this.related_video);
    }

    protected ShortVideoRelatedEntity(Parcel in) {
        // Reads in write order: the nested video first, loaded through ShortVideoEntity's class
        // loader, then the related list.
        this.short_video = in.readParcelable(ShortVideoEntity.class.getClassLoader());
        this.related_video = in.createTypedArrayList(RelatedVideoEntity.CREATOR);
    }

    public static final Creator<ShortVideoRelatedEntity> CREATOR = new Creator<ShortVideoRelatedEntity>() {
        @Override
        public ShortVideoRelatedEntity createFromParcel(Parcel source) {
            return new ShortVideoRelatedEntity(source);
        }

        @Override
        public ShortVideoRelatedEntity[] newArray(int size) {
            return new ShortVideoRelatedEntity[size];
        }
    };

}
