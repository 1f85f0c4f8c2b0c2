/*
 * Holds a theme's display and follow state, filled by fastjson from its public fields and passed
 * between components as a Parcel; getUniqueId returns the id.
 */
package com.qualeno.member.model.detail;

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
    public String uri;
    public boolean is_followed;
    public boolean is_push;
    public long updated_at;
    public String description;
    public int today_update_count;
    public String status;

    public ThemeEntity() {
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    /**
     * Two themes compare equal when their is_followed flags match, whatever their other fields
     * hold; any other object falls back to the identity comparison from Object.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ThemeEntity) {
            return ((ThemeEntity) obj).is_followed == is_followed;
        } else {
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
        dest.writeString(this.uri);
        // Each boolean is written as one byte, 1 or 0, and read back as true for any non-zero
        // byte.
        dest.writeByte(this.is_followed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_push ? (byte) 1 : (byte) 0);
        dest.writeLong(this.updated_at);
        dest.writeString(this.description);
        dest.writeInt(this.today_update_count);
        dest.writeString(this.status);
    }

    protected ThemeEntity(Parcel in) {
        this.title = in.readString();
        this.image_uri = in.readString();
        this.follower_count = in.readInt();
        this.id = in.readString();
        this.url = in.readString();
        this.uri = in.readString();
        this.is_followed = in.readByte() != 0;
        this.is_push = in.readByte() != 0;
        this.updated_at = in.readLong();
        this.description = in.readString();
        this.today_update_count = in.readInt();
        this.status = in.readString();
    }

    /**
     * Used through readParcelable, as in ResourceLiveEntity, to rebuild a nested theme.
     */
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
