/*
 * Holds one news room entry as parsed public fields, derives a numeric live status from the
 * room_status string, and can be written to and rebuilt from an Android Parcel, including its
 * nested SummaryEntity. getLiveRoomStatus maps the string to one of the int constants and stores
 * the result in status, which isStreamLive reads through it and writeToParcel copies out. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.qualeno.messagecenter.sub.model.collection.newsroom;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;

public class NewsRoomEntity implements Parcelable,UniqueItem{
    public String id;
    public String title;
    public String room_type;
    public String image_uri;
    public boolean is_priced;
    public int price;
    public boolean is_favourite;
    public String room_status;
    public String uri;
    public int pageviews;
    public long display_time;
    public SummaryEntity summary;
    public long start_time;
    public long end_time;
    /**
     * Last status computed by getLiveRoomStatus. It is 0 until the first call and is carried
     * across parcelling, though each call recomputes it from room_status.
     */
    private int status =0;
    public static final int PENDING = 1;
    public static final int STARTED = 2;
    public static final int STARTEDVOD = 3;
    public static final int PAUSED = 4;
    public static final int TERMINATED = 5;
    public static final int TERMINATEDVOD = 6;

    /**
     * Recomputes on every call, so a change to room_status takes effect at once. Any string other
     * than the four known ones, including null, falls through to STARTEDVOD; for example "ended"
     * gives 3.
     */
    public int getLiveRoomStatus(){
        if(TextUtils.equals(room_status,"pending")){
            status = PENDING;
        }else if(TextUtils.equals(room_status,"started")){
            status = STARTED;
        }else if(TextUtils.equals(room_status,"terminated")){
            status = TERMINATED;
        }else if(TextUtils.equals(room_status,"paused")){
            status = PAUSED;
        }else {
            status = STARTEDVOD;
        }
        return status;
    }

    public NewsRoomEntity() {
    }

    /**
     * True only when room_status is exactly "started"; a paused or pending room returns false.
     */
    public boolean isStreamLive(){
        return getLiveRoomStatus() == STARTED;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.room_type);
        dest.writeString(this.image_uri);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeInt(this.price);
        dest.writeByte(this.is_favourite ? (byte) 1 : (byte) 0);
        dest.writeString(this.room_status);
        dest.writeString(this.uri);
        dest.writeInt(this.pageviews);
        dest.writeLong(this.display_time);
        // A null summary is written as a null marker and comes back as null.
        dest.writeParcelable(this.summary, flags);
        dest.writeLong(this.start_time);
        dest.writeLong(this.end_time);
        dest.writeInt(this.status);
    }

    /**
     * Reads values in the same sequence as writeToParcel, so a new field has to go in at the same
     * position in both.
     */
    protected NewsRoomEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.room_type = in.readString();
        this.image_uri = in.readString();
        this.is_priced = in.readByte() != 0;
        this.price = in.readInt();
        this.is_favourite = in.readByte() != 0;
        this.room_status = in.readString();
        this.uri = in.readString();
        this.pageviews = in.readInt();
        this.display_time = in.readLong();
        this.summary = in.readParcelable(SummaryEntity.class.getClassLoader());
        this.start_time = in.readLong();
        this.end_time = in.readLong();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<NewsRoomEntity> CREATOR = new Parcelable.Creator<NewsRoomEntity>() {
        @Override
        public NewsRoomEntity createFromParcel(Parcel source) {
            return new NewsRoomEntity(source);
        }

        @Override
        public NewsRoomEntity[] newArray(int size) {
            return new NewsRoomEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        return id;
    }
}
