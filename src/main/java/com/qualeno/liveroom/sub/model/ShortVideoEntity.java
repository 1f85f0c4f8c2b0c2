/*
 * Holds one short video with its play addresses, like state, neighbour ids and related videos, and
 * carries it across Android parcels. getOriginalUrl finds the "original" resolution entry, and
 * playKey hands the whole address list to PlayUriHelper. The Parcel constructor reads fields in
 * the same order that writeToParcel writes them.
 */
package com.qualeno.liveroom.sub.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.global.media.model.PlayUriEntity;
import com.qualeno.global.media.model.PlayUriHelper;
import com.qualeno.liveroom.sub.model.child.SummaryEntity;
import com.qualeno.liveroom.sub.model.video.RelatedVideoEntity;

import java.util.List;

public class ShortVideoEntity implements Parcelable {
    public String id;
    public String image_uri;
    public String room_type;
    public String title;
    public String uri;
    public String new_uri;
    public SummaryEntity summary;
    public List<PlayUriEntity> play_uris;
    public boolean is_like;
    public boolean is_priced;
    public int upvote_num;
    public String room_status;
    public int pageviews;
    public String next_id;
    public String previous_id;
    public List<RelatedVideoEntity> related_video;

    public PlayUriEntity getOriginalUrl() {
        // A null list or no "original" entry gives null rather than an empty value, so callers
        // must check before reading the uri.
        if (play_uris == null) {
            return null;
        }

        for (PlayUriEntity entity : play_uris
                ) {
            // Returns the first match, unlike LiveTabEntity.getPlayUrl, which keeps the last.
            if (TextUtils.equals(entity.resolution, "original")) {
                return entity;
            }
        }

        return null;
    }

    public String playKey() {

        // Builds the playback key from the full list of addresses, not only the original one.
        return PlayUriHelper.buildKey(play_uris);
    }

    public ShortVideoEntity() {
    }

    /**
     * Reading order must match writeToParcel below field for field; a mismatch shifts every later
     * value.
     */
    protected ShortVideoEntity(Parcel in) {
        this.id = in.readString();
        this.image_uri = in.readString();
        this.room_type = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.new_uri = in.readString();
        this.summary = in.readParcelable(SummaryEntity.class.getClassLoader());
        this.play_uris = in.createTypedArrayList(PlayUriEntity.CREATOR);
        // Booleans are stored as a single byte, and any non-zero byte reads as true.
        this.is_like = in.readByte() != 0;
        this.is_priced = in.readByte() != 0;
        this.upvote_num = in.readInt();
        this.room_status = in.readString();
        this.pageviews = in.readInt();
        this.next_id = in.readString();
        this.previous_id = in.readString();
        // Related videos are rebuilt with RelatedVideoEntity's creator, matching the final
        // writeTypedList call.
        this.related_video = in.createTypedArrayList(RelatedVideoEntity.CREATOR);
    }

    public static final Creator<ShortVideoEntity> CREATOR = new Creator<ShortVideoEntity>() {
        @Override
        public ShortVideoEntity createFromParcel(Parcel source) {
            return new ShortVideoEntity(source);
        }

        @Override
        public ShortVideoEntity[] newArray(int size) {
            return new ShortVideoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.image_uri);
        dest.writeString(this.room_type);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.new_uri);
        dest.writeParcelable(this.summary, flags);
        dest.writeTypedList(this.play_uris);
        dest.writeByte(this.is_like ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeInt(this.upvote_num);
        dest.writeString(this.room_status);
        dest.writeInt(this.pageviews);
        dest.writeString(this.next_id);
        dest.writeString(this.previous_id);
        dest.writeTypedList(this.related_video);
    }
}
