/*
 * Holds one theme's data in public fields and moves those fields through an Android Parcel. For
 * list adapters, its unique id is the numeric id turned into a string. Equality looks only at the
 * two follow flags, so it is separate from that id.
 */
package com.qualeno.follow.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;

public class ThemeEntity implements Parcelable, UniqueItem, ValueEquatable {
    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the protected constructor
     * below.
     */
    public static final Parcelable.Creator<ThemeEntity> CREATOR = new Parcelable.Creator<ThemeEntity>() {
        @Override
        public ThemeEntity createFromParcel(android.os.Parcel source) {
            return new ThemeEntity(source);
        }

        @Override
        public ThemeEntity[] newArray(int size) {
            return new ThemeEntity[size];
        }
    };
    public String description;
    public int follower_count;
    public int id;
    public String image_uri;
    public boolean is_followed;
    public boolean is_push;
    public String title;
    public int today_update_count;
    public long updated_at;
    public String uri;

    @Override
    public String getUniqueId() {
        return String.valueOf(id);
    }

    @Override
    public boolean equals(Object obj) {
        try {
            // Two entities with the same is_push and is_followed count as equal even when their id
            // or title differ. An argument of another class throws ClassCastException, which is
            // caught and falls back to identity comparison. A null argument fails on the field
            // read and also ends in false from that fallback.
            ThemeEntity entity = (ThemeEntity) obj;
            return entity.is_push == this.is_push && entity.is_followed == this.is_followed;
        } catch (Exception e) {
            e.printStackTrace();
            return super.equals(obj);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The order of writes here must match the reading constructor exactly. Each boolean
        // travels as one byte, 1 for true and 0 for false.
        dest.writeString(this.description);
        dest.writeInt(this.follower_count);
        dest.writeInt(this.id);
        dest.writeString(this.image_uri);
        dest.writeByte(this.is_followed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_push ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeInt(this.today_update_count);
        dest.writeLong(this.updated_at);
        dest.writeString(this.uri);
    }

    public ThemeEntity() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them, and any nonzero byte becomes
     * true.
     */
    protected ThemeEntity(android.os.Parcel in) {
        this.description = in.readString();
        this.follower_count = in.readInt();
        this.id = in.readInt();
        this.image_uri = in.readString();
        this.is_followed = in.readByte() != 0;
        this.is_push = in.readByte() != 0;
        this.title = in.readString();
        this.today_update_count = in.readInt();
        this.updated_at = in.readLong();
        this.uri = in.readString();
    }

}
