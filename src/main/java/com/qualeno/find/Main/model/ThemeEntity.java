/*
 * Holds one theme's display text, follow and push state, counters and timestamps, and makes it
 * Parcelable. getUniqueId gives the theme id as the item's key, while equals compares only the
 * follow and push flags. writeToParcel and the Parcel constructor move all thirteen fields in one
 * fixed order, and CREATOR rebuilds instances from that stream.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;

public class ThemeEntity implements Parcelable, UniqueItem, ValueEquatable {

    public String title;
    public String image_uri;
    public int follower_count;
    public String id;
    public String url;

    public boolean is_followed;
    public boolean is_push;

    public boolean expired;

    public long updated_at;

    public String description;

    public int today_update_count;

    public String status;

    public long end_time_timestamp;

    public ThemeEntity() {
    }

    /**
     * The id may be null when it was never set, and null is then returned as the key.
     */
    @Override
    public String getUniqueId() {
        return id;
    }

    // Two themes count as equal when their follow and push states match.
    @Override
    public boolean equals(Object obj) {
        // Only is_followed and is_push are compared. The id, title, counters and every other field
        // play no part, so two ThemeEntity objects with different ids but the same two flags are
        // equal.
        if (obj instanceof ThemeEntity) {
            ThemeEntity item = (ThemeEntity) obj;
            return item.is_followed == is_followed && item.is_push == is_push;
        } else {
            // Anything that is not a ThemeEntity, including null, falls back to Object.equals,
            // which is identity and so returns false here.
            return super.equals(obj);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.image_uri);
        dest.writeInt(this.follower_count);
        dest.writeString(this.id);
        dest.writeString(this.url);
        // Each boolean goes out as one byte, 1 for true and 0 for false, because Parcel has no
        // boolean writer used here.
        dest.writeByte(this.is_followed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_push ? (byte) 1 : (byte) 0);
        dest.writeByte(this.expired ? (byte) 1 : (byte) 0);
        dest.writeLong(this.updated_at);
        dest.writeString(this.description);
        dest.writeInt(this.today_update_count);
        dest.writeString(this.status);
        dest.writeLong(this.end_time_timestamp);
    }

    /**
     * Fields must be read in the same order and with the same types as writeToParcel writes them.
     * An int read where a long was written would shift every later field.
     */
    protected ThemeEntity(Parcel in) {
        this.title = in.readString();
        this.image_uri = in.readString();
        this.follower_count = in.readInt();
        this.id = in.readString();
        this.url = in.readString();
        // Any nonzero byte reads as true, which matches the 1/0 encoding on the write side.
        this.is_followed = in.readByte() != 0;
        this.is_push = in.readByte() != 0;
        this.expired = in.readByte() != 0;
        this.updated_at = in.readLong();
        this.description = in.readString();
        this.today_update_count = in.readInt();
        this.status = in.readString();
        this.end_time_timestamp = in.readLong();
    }

    public static final Creator<ThemeEntity> CREATOR = new Creator<ThemeEntity>() {
        @Override
        public ThemeEntity createFromParcel(Parcel source) {
            return new ThemeEntity(source);
        }

        @Override
        public ThemeEntity[] newArray(int size) {
            return new ThemeEntity[size];
        }
    };
}
