/*
 * Parcelable summary of a live room: notice text and notice images, hosts, guests, display time
 * text, a tag and a short video URI. writeToParcel and the parcel constructor must handle the
 * fields in the same order for a round trip to restore each value into its own field.
 */
package com.qualeno.liveroom.main.model.child;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SummaryEntity implements Parcelable {
    public List<String> notice_image_uris;
    public String guests;
    public String hosts;
    public String display_time_text;
    public String notice;
    public String tag;
    public String short_video_uri;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.guests);
        dest.writeString(this.hosts);
        dest.writeString(this.display_time_text);
        dest.writeString(this.notice);
        dest.writeString(this.tag);
        dest.writeString(this.short_video_uri);
        // notice_image_uris is declared first but written last, and the parcel constructor reads
        // it last too. A new field must take the same position in both methods.
        dest.writeStringList(this.notice_image_uris);
    }

    public SummaryEntity() {
    }

    protected SummaryEntity(Parcel in) {
        this.guests = in.readString();
        this.hosts = in.readString();
        this.display_time_text = in.readString();
        this.notice = in.readString();
        this.tag = in.readString();
        this.short_video_uri = in.readString();
        this.notice_image_uris = in.createStringArrayList();
    }

    public static final Parcelable.Creator<SummaryEntity> CREATOR = new Parcelable.Creator<SummaryEntity>() {
        @Override
        public SummaryEntity createFromParcel(Parcel source) {
            return new SummaryEntity(source);
        }

        @Override
        public SummaryEntity[] newArray(int size) {
            return new SummaryEntity[size];
        }
    };
}
