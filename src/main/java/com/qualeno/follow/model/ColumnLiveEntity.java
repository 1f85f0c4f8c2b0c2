/*
 * Holds one live-feed item shown in a column: content fields, its channels and images, a read flag
 * and a link built from its id. Read state is looked up from PageTracker under a key prefixed with
 * live, then cached. isRead and init are not packed into the Parcel, so a restored copy repeats
 * the lookup on its first isRead() call.
 */
package com.qualeno.follow.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.preferences.PageTracker;

import java.util.List;

public class ColumnLiveEntity implements UniqueItem, Parcelable {
    private boolean init=false;
    public String id;
    public String title;
    public String content;
    public String content_more;
    public String op_name;
    public String global_channel_name;
    public String global_more_uri;
    public long display_time;
    public int score;
    public boolean is_favourite;
    public boolean isRead;
    public List<String> image_uris;
    public List<String> channels;

    public ColumnLiveEntity() {
    }

    /**
     * Example: id 7 gives live7, the key used for the read record; getUniqueId returns the bare id
     * instead.
     */
    public String getKey() {
        return "live" + id;
    }

    /**
     * Checks readed_special_list.pref once, then returns the cached value; a value assigned to
     * isRead before the first call is overwritten.
     */
    public boolean isRead() {
        if (!init) {
            isRead=PageTracker.isRecorded("readed_special_list.pref", getKey());
            init=true;
        }
        return isRead;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.content);
        parcel.writeString(this.content_more);
        parcel.writeString(this.op_name);
        parcel.writeString(this.global_channel_name);
        parcel.writeString(this.global_more_uri);
        parcel.writeLong(this.display_time);
        parcel.writeInt(this.score);
        parcel.writeByte(this.is_favourite ? (byte) 1 : (byte) 0);
        // String lists are written with their own null marker, so null image_uris or channels come
        // back as null.
        parcel.writeStringList(this.image_uris);
        parcel.writeStringList(this.channels);
    }

    public static final Parcelable.Creator<ColumnLiveEntity> CREATOR = new Creator() {

        public ColumnLiveEntity readFromParcel(Parcel source) {
            return new ColumnLiveEntity(source);
        }

        public ColumnLiveEntity[] newArrayOf(int size) {
            return new ColumnLiveEntity[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayOf(size);
        }

    };

    protected ColumnLiveEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.content_more = in.readString();
        this.op_name = in.readString();
        this.global_channel_name = in.readString();
        this.global_more_uri = in.readString();
        this.display_time = in.readLong();
        this.score = in.readInt();
        this.is_favourite = in.readByte() != 0;
        this.image_uris = in.createStringArrayList();
        this.channels = in.createStringArrayList();
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    /**
     * Appends the id to a fixed base address; a null id yields the text null at the end.
     */
    public String getUrl() {
        return "https://livefeed.example/livenews/" + id;
    }
}
