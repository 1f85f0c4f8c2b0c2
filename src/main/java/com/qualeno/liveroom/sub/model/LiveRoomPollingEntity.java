/*
 * Holds the regularly fetched state of one live room (status text, view count, stream id, play
 * addresses and paid flag) and carries it across Android parcels. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.qualeno.liveroom.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.global.media.model.PlayUriEntity;

import java.util.List;

public class LiveRoomPollingEntity implements Parcelable {
    public String room_status;
    public int pageviews;
    public String stream_id;
    public List<PlayUriEntity> play_uris;
    public boolean is_paid;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.room_status);
        dest.writeInt(this.pageviews);
        dest.writeString(this.stream_id);
        dest.writeTypedList(this.play_uris);
        // Booleans travel as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
    }

    public LiveRoomPollingEntity() {
    }

    protected LiveRoomPollingEntity(Parcel in) {
        this.room_status = in.readString();
        this.pageviews = in.readInt();
        this.stream_id = in.readString();
        // Rebuilds the list with PlayUriEntity's creator, matching the writeTypedList call above.
        this.play_uris = in.createTypedArrayList(PlayUriEntity.CREATOR);
        this.is_paid = in.readByte() != 0;
    }

    public static final Creator<LiveRoomPollingEntity> CREATOR = new Creator<LiveRoomPollingEntity>() {
        @Override
        public LiveRoomPollingEntity createFromParcel(Parcel source) {
            return new LiveRoomPollingEntity(source);
        }

        @Override
        public LiveRoomPollingEntity[] newArray(int size) {
            return new LiveRoomPollingEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
