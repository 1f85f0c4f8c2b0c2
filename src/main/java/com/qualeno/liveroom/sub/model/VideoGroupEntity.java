/*
 * Describes one video group (title, ordering value, cover image, link and video count) keyed by
 * its id for list adapters, and carries it across Android parcels with matching write and read
 * order.
 */
package com.qualeno.liveroom.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

/**
 * 视频分组信息
 */

public class VideoGroupEntity implements Parcelable, UniqueItem {
    public String id;
    public String title;
    /**
     * Plain integer ordering value; this class does no sorting itself.
     */
    public int precedence;
    public String image_uri;
    public String uri;
    public int video_count;

    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.precedence);
        dest.writeString(this.image_uri);
        dest.writeString(this.uri);
        dest.writeInt(this.video_count);
    }

    public VideoGroupEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, title, precedence,
     * image_uri, uri, video_count.
     */
    protected VideoGroupEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.precedence = in.readInt();
        this.image_uri = in.readString();
        this.uri = in.readString();
        this.video_count = in.readInt();
    }

    public static final Creator<VideoGroupEntity> CREATOR = new Creator<VideoGroupEntity>() {
        @Override
        public VideoGroupEntity createFromParcel(Parcel source) {
            return new VideoGroupEntity(source);
        }

        @Override
        public VideoGroupEntity[] newArray(int size) {
            return new VideoGroupEntity[size];
        }
    };
}
