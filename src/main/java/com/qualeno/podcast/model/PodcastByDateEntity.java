/*
 * Holds one date's podcast items and a share link, and carries them through a Parcel.
 * PodcastShareEntity reads the first item and share_url from it to build its share text.
 */
package com.qualeno.podcast.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PodcastByDateEntity implements Parcelable {
    public List<PodcastItemEntity> items;
    public String share_url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores each item through that item's own writeToParcel; the reading
        // constructor restores items before share_url, so this order must stay.
        dest.writeTypedList(this.items);
        dest.writeString(this.share_url);
    }

    public PodcastByDateEntity() {
    }

    protected PodcastByDateEntity(Parcel in) {
        // A list written as null comes back as null here, not as an empty list.
        this.items = in.createTypedArrayList(PodcastItemEntity.CREATOR);
        this.share_url = in.readString();
    }

    public static final Parcelable.Creator<PodcastByDateEntity> CREATOR = new Parcelable.Creator<PodcastByDateEntity>() {
        @Override
        public PodcastByDateEntity createFromParcel(Parcel source) {
            return new PodcastByDateEntity(source);
        }

        @Override
        public PodcastByDateEntity[] newArray(int size) {
            return new PodcastByDateEntity[size];
        }
    };
}
