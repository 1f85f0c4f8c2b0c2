/*
 * Parcelable model of a live room as received from the server. getLiveRoomStatus turns the
 * room_type and room_status strings into an int code and caches it in status. updateInfo copies
 * polled fields into the entity and clears that cache, so the next status query sees the new
 * room_status. getPlayUrl picks a stream URI by resolution from play_uris. writeToParcel and the
 * parcel constructor move the same fields in the same order; product and status are not parcelled.
 */
package com.qualeno.liveroom.main.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.global.media.model.PlayUriEntity;
import com.qualeno.global.model.purchased.ProductEntity;
import com.qualeno.liveroom.main.model.child.SummaryEntity;
import com.qualeno.liveroom.sub.model.LiveRoomPollingEntity;

import java.util.List;

public class LiveRoomEntity implements Parcelable {

    /**
     * Status codes returned by getLiveRoomStatus. None of them is 0, which lets status 0 mean "not
     * yet computed".
     */
    public static final int SHORTVIDEO = 7;
    public static final int PENDING = 1;
    public static final int STARTED = 2;
    public static final int TERMINATED = 5;
    public static final int PAUSED = 4;
    public static final int TERMINATEDVOD = 6;
    public static final int ENDED = 8;
    public static final int STARTEDVOD = 3;
    public String id;
    public String image_uri;
    public boolean is_priced;
    public boolean is_favourite;
    public int pageviews;
    public String room_status;
    public String room_type;
    public String stream_id;
    public SummaryEntity summary;
    public String uri;
    public String title;
    public List<PlayUriEntity> play_uris;
    public int free_time;
    public ProductEntity product;
    /**
     * Cached result of getLiveRoomStatus; 0 until the first call and again after updateInfo.
     */
    private int status = 0;


    public String getVideoKey() {
        return id;
    }

    /**
     * Result is cached in status, so later changes to room_type or room_status are not reflected
     * after the first call unless made through updateInfo.
     */
    public int getLiveRoomStatus() {

        if (status != 0) {
            return status;
        }

        // room_type is checked before room_status, so a short video always gets SHORTVIDEO. For
        // example, room_type "shortvideo" with room_status "started" yields 7, not 2.
        if (TextUtils.equals(room_type, "shortvideo")) {

            status = SHORTVIDEO;

        } else if (TextUtils.equals(room_status, "pending")) {

            status = PENDING;
        } else if (TextUtils.equals(room_status, "started")) {

            status = STARTED;
        } else if (TextUtils.equals(room_status, "terminated")) {

            status = TERMINATED;
        } else if (TextUtils.equals(room_status, "paused")) {

            status = PAUSED;
        } else if (TextUtils.equals(room_status, "terminated-vod")) {

            status = TERMINATEDVOD;
        } else if (TextUtils.equals(room_status, "ended")) {

            status = ENDED;
        } else {
            // Any other room_status, including null or an unknown string, falls through to
            // STARTEDVOD (3); TextUtils.equals compares nulls without throwing.
            status = STARTEDVOD;
        }

        return status;
    }


    public boolean isStreamLive() {

        // Uses the cached status; updateInfo clears it so a polled room_status change is seen.
        return getLiveRoomStatus() == STARTED;
    }

    public String getPlayUrL() {
        return getPlayUrl("original");
    }

    /**
     * Scans every entry and keeps the last one whose resolution equals type, so with duplicates
     * the later URI wins. Returns an empty string when nothing matches. play_uris must be non-null
     * or the loop throws.
     */
    public String getPlayUrl(String type) {

        String playUrl = "";

        for (PlayUriEntity item : play_uris) {

            if (TextUtils.equals(item.resolution, type)) {

                playUrl = item.uri;
            }
        }

        return playUrl;
    }

    /**
     * Overwrites room_status, play_uris and pageviews with the polled values and resets status to
     * 0 so the code is recomputed. is_paid is applied only when a product is already attached.
     */
    public void updateInfo(LiveRoomPollingEntity pollEntity) {

        room_status = pollEntity.room_status;
        status = 0;
        play_uris = pollEntity.play_uris;
        pageviews = pollEntity.pageviews;

        if (product != null) {
            product.is_paid = pollEntity.is_paid;
        }


    }


    public LiveRoomEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the parcel constructor field for field. product
        // is not written, so an entity read back from a parcel has a null product and a recomputed
        // status.
        dest.writeString(this.id);
        dest.writeString(this.image_uri);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_favourite ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pageviews);
        dest.writeString(this.room_status);
        dest.writeString(this.room_type);
        dest.writeString(this.stream_id);
        dest.writeParcelable(this.summary, flags);
        dest.writeString(this.uri);
        dest.writeString(this.title);
        dest.writeTypedList(this.play_uris);
        dest.writeInt(this.free_time);
    }

    protected LiveRoomEntity(Parcel in) {
        this.id = in.readString();
        this.image_uri = in.readString();
        this.is_priced = in.readByte() != 0;
        this.is_favourite = in.readByte() != 0;
        this.pageviews = in.readInt();
        this.room_status = in.readString();
        this.room_type = in.readString();
        this.stream_id = in.readString();
        this.summary = in.readParcelable(SummaryEntity.class.getClassLoader());
        this.uri = in.readString();
        this.title = in.readString();
        // Rebuilds the play URI list with PlayUriEntity.CREATOR to match the writeTypedList call
        // above.
        this.play_uris = in.createTypedArrayList(PlayUriEntity.CREATOR);
        this.free_time = in.readInt();
    }

    public static final Creator<LiveRoomEntity> CREATOR = new Creator<LiveRoomEntity>() {
        @Override
        public LiveRoomEntity createFromParcel(Parcel source) {
            return new LiveRoomEntity(source);
        }

        @Override
        public LiveRoomEntity[] newArray(int size) {
            return new LiveRoomEntity[size];
        }
    };
}
