/*
 * Models a dated podcast collection summary with status, introduction, image, display time, title,
 * audio count and total audio length, passed as a Parcelable. PodcastItemEntity extends it and
 * appends its audio list after these nine fields. The write and read order here therefore fixes
 * the prefix that the subclass's parcels depend on.
 */
package com.qualeno.podcast.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PodcastDateRangeItemEntity implements Parcelable {
    public String id;
    public String status;
    public String introduction;
    public String image_url;
    public String display_time;
    public String title;
    public String display_time_text;
    public int audio_count;
    public double audio_length_sum;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the reading constructor below: seven strings, then audio_count as an
        // int and audio_length_sum as a double.
        dest.writeString(this.id);
        dest.writeString(this.status);
        dest.writeString(this.introduction);
        dest.writeString(this.image_url);
        dest.writeString(this.display_time);
        dest.writeString(this.title);
        dest.writeString(this.display_time_text);
        dest.writeInt(this.audio_count);
        dest.writeDouble(this.audio_length_sum);
    }

    public PodcastDateRangeItemEntity() {
    }

    /**
     * Reads in the same sequence writeToParcel writes; PodcastItemEntity calls this through
     * super(in) before it reads its audios list.
     */
    protected PodcastDateRangeItemEntity(Parcel in) {
        this.id = in.readString();
        this.status = in.readString();
        this.introduction = in.readString();
        this.image_url = in.readString();
        this.display_time = in.readString();
        this.title = in.readString();
        this.display_time_text = in.readString();
        this.audio_count = in.readInt();
        this.audio_length_sum = in.readDouble();
    }

    public static final Parcelable.Creator<PodcastDateRangeItemEntity> CREATOR = new Parcelable.Creator<PodcastDateRangeItemEntity>() {
        @Override
        public PodcastDateRangeItemEntity createFromParcel(Parcel source) {
            return new PodcastDateRangeItemEntity(source);
        }

        @Override
        public PodcastDateRangeItemEntity[] newArray(int size) {
            return new PodcastDateRangeItemEntity[size];
        }
    };
}
