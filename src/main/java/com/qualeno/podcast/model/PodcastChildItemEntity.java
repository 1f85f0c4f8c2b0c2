/*
 * Models a single podcast audio entry with ids, titles, links, length, an ordering number and a
 * playing flag, passed between components as a Parcelable and identified by id. writeToParcel and
 * the parcel constructor move fifteen fields in one fixed order. PodcastCacheItemEntity extends
 * this class and appends its own fields after these, so adding or reordering a field here means
 * changing both methods and shifts what the subclass reads. PodcastAudioHelper converts these
 * entries into AudioEntity objects, choosing topic or article fields for the subtitle.
 */
package com.qualeno.podcast.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;

public class PodcastChildItemEntity implements Parcelable, UniqueItem, ValueEquatable {
    public String id;
    public String title;
    public String audio_url;
    public String audio_text;
    public double length;
    public String topic_id;
    public String topic_uri;
    public String article_id;
    public String article_uri;
    public String audition_id;
    public int precedence;
    public String article_title;
    public String topic_title;
    public boolean isPlay;
    public String share_url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: the parcel constructor reads the strings, the double, the
        // int and the flag byte back in exactly this sequence, and any mismatch misassigns every
        // field after it.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.audio_url);
        dest.writeString(this.audio_text);
        dest.writeDouble(this.length);
        dest.writeString(this.topic_id);
        dest.writeString(this.topic_uri);
        dest.writeString(this.article_id);
        dest.writeString(this.article_uri);
        dest.writeString(this.audition_id);
        dest.writeInt(this.precedence);
        dest.writeString(this.article_title);
        dest.writeString(this.topic_title);
        // isPlay is stored as a byte, 1 or 0, because reading compares that byte against zero.
        dest.writeByte(this.isPlay ? (byte) 1 : (byte) 0);
        dest.writeString(this.share_url);
    }

    public PodcastChildItemEntity() {
    }

    /**
     * Protected so a subclass can call it first and then read its own appended fields from the
     * same parcel position.
     */
    protected PodcastChildItemEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.audio_url = in.readString();
        this.audio_text = in.readString();
        this.length = in.readDouble();
        this.topic_id = in.readString();
        this.topic_uri = in.readString();
        this.article_id = in.readString();
        this.article_uri = in.readString();
        this.audition_id = in.readString();
        this.precedence = in.readInt();
        this.article_title = in.readString();
        this.topic_title = in.readString();
        this.isPlay = in.readByte() != 0;
        this.share_url = in.readString();
    }

    public static final Parcelable.Creator<PodcastChildItemEntity> CREATOR = new Parcelable.Creator<PodcastChildItemEntity>() {
        @Override
        public PodcastChildItemEntity createFromParcel(Parcel source) {
            return new PodcastChildItemEntity(source);
        }

        @Override
        public PodcastChildItemEntity[] newArray(int size) {
            return new PodcastChildItemEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        // Identity is the id alone; a null id gives a null unique id.
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PodcastChildItemEntity) {
            return ((PodcastChildItemEntity) obj).isPlay == this.isPlay;
        }
        return super.equals(obj);
    }
}
