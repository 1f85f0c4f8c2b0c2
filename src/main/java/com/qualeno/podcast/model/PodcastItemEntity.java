/*
 * Adds a list of child audio entries to a dated collection summary. PodcastShareEntity builds
 * share text from the entries' titles, and PodcastAudioHelper.convertItem turns each entry into an
 * AudioEntity that uses this item's image.
 */
package com.qualeno.podcast.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PodcastItemEntity extends PodcastDateRangeItemEntity {
    public List<PodcastChildItemEntity> audios;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The list follows all parent fields, matching the constructor, which calls super(in)
        // before createTypedArrayList.
        dest.writeTypedList(this.audios);
    }

    public PodcastItemEntity() {
    }

    protected PodcastItemEntity(Parcel in) {
        super(in);
        this.audios = in.createTypedArrayList(PodcastChildItemEntity.CREATOR);
    }

    public static final Parcelable.Creator<PodcastItemEntity> CREATOR = new Parcelable.Creator<PodcastItemEntity>() {
        @Override
        public PodcastItemEntity createFromParcel(Parcel source) {
            return new PodcastItemEntity(source);
        }

        @Override
        public PodcastItemEntity[] newArray(int size) {
            return new PodcastItemEntity[size];
        }
    };
}
