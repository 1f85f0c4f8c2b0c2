/*
 * Models a live room entry in the feed, with its price, view count, times and a status string from
 * the server. getLiveRoomStatus turns that string into one of the int constants and stores it in
 * the private status field, and isStreamLive builds on that mapping. The link is the room's own
 * uri. All fields, including the stored status, are copied through a Parcel in a matching write
 * and read order.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.newsmain.Sub.model.NewsType;
import com.qualeno.newsmain.Sub.model.news.child.SummaryEntity;

public class ResourceNewsRoomEntity implements BaseResourceEntity {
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
    public boolean is_custom_doc;
    public String customer_doc;

    /**
     * Holds the last value computed by getLiveRoomStatus and is 0 before the first call. It is
     * also parceled, but each call recomputes it from room_status.
     */
    private int status = 0;

    /**
     * Int codes for room_status. STARTEDVOD and STARTED_VOD are distinct values, reached by
     * different branches below.
     */
    public static final int PENDING = 1;
    public static final int STARTED = 2;
    public static final int STARTEDVOD = 3;
    public static final int PAUSED = 4;
    public static final int TERMINATED = 5;
    public static final int TERMINATEDVOD = 6;
    public static final int STARTED_VOD = 7;

    /**
     * Compares room_status with each known string in turn and stores the match in status. For
     * example, "paused" gives PAUSED (4) and "started-vod" gives STARTED_VOD (7), while null or
     * any unlisted string falls to the last branch and gives STARTEDVOD (3).
     */
    public int getLiveRoomStatus() {
        if (TextUtils.equals(room_status, "pending")) {
            status = PENDING;
        } else if (TextUtils.equals(room_status, "started")) {
            status = STARTED;
        } else if (TextUtils.equals(room_status, "terminated")) {
            status = TERMINATED;
        } else if (TextUtils.equals(room_status, "paused")) {
            status = PAUSED;
        } else if (TextUtils.equals(room_status, "terminated-vod")) {
            status = TERMINATEDVOD;
        } else if (TextUtils.equals(room_status, "started-vod")) {
            status = STARTED_VOD;
        } else {
            status = STARTEDVOD;
        }

        return status;
    }

    public boolean isStreamLive() {
        // True for STARTED and for the fallback STARTEDVOD, so a null or unlisted room_status
        // counts as live, while "started-vod" (STARTED_VOD) does not. Each of the two checks
        // recomputes the status.
        return getLiveRoomStatus() == STARTED || getLiveRoomStatus() == STARTEDVOD;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public String getUrl() {
        return uri;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public NewsType getNewsType() {
        return NewsType.NEWS_LIVE_ROOM;
    }

    public ResourceNewsRoomEntity() {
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
        dest.writeParcelable(this.summary, flags);
        dest.writeLong(this.start_time);
        dest.writeLong(this.end_time);
        dest.writeByte(this.is_custom_doc ? (byte) 1 : (byte) 0);
        dest.writeString(this.customer_doc);
        // status is written last and read last by the Parcel constructor, which keeps the two
        // field orders in step.
        dest.writeInt(this.status);
    }

    protected ResourceNewsRoomEntity(Parcel in) {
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
        this.is_custom_doc = in.readByte() != 0;
        this.customer_doc = in.readString();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<ResourceNewsRoomEntity> CREATOR = new Parcelable.Creator<ResourceNewsRoomEntity>() {
        @Override
        public ResourceNewsRoomEntity createFromParcel(Parcel source) {
            return new ResourceNewsRoomEntity(source);
        }

        @Override
        public ResourceNewsRoomEntity[] newArray(int size) {
            return new ResourceNewsRoomEntity[size];
        }
    };
}
