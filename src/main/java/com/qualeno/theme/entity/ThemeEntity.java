/*
 * Holds one theme as plain public fields and carries it between Android components as a Parcel,
 * while also identifying it to list adapters through getUniqueId and grouping search results by
 * channel. writeToParcel and the Parcel constructor walk the same sixteen fields in one fixed
 * order, so a field added or moved in one must be mirrored in the other or every later field reads
 * shifted. fullThemeEntity builds a synthetic entry that carries only a link and a title.
 */
package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.global.callback.SearchHeaderInfo;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.theme.R;

public class ThemeEntity implements Parcelable, UniqueItem, ValueEquatable, SearchHeaderInfo {


    public String title;
    public String image_uri;
    public int follower_count;
    public String id;
    public String uri;
    public boolean is_followed;
    public boolean is_push;
    public boolean is_priced;
    public long updated_at;
    public String description;
    public int today_update_count;
    public String status;
    public String channel = "";
    public String vip_type = "";
    /**
     * Starts at 0 and is the last value in the parcel layout.
     */
    private int type = 0;
    /**
     * Returned by getHolderClass; it can go through writeSerializable because Class implements
     * Serializable.
     */
    public Class searchClass;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Maps status "is_end" to 0, "on_live" to 1 and any other value to 2; status must be non-null
     * here, because a switch on a null String throws NullPointerException.
     */
    public int isThemeOver() {
        switch (status) {
            case "is_end":
                return 0;
            case "on_live":
                return 1;
            default:
                return 2;
        }
    }

    public ThemeEntity() {
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    /**
     * Only uri and title are set, so id stays null and getUniqueId returns null for this entry;
     * every other field keeps its declared default.
     */
    public static ThemeEntity fullThemeEntity() {
        ThemeEntity entity = new ThemeEntity();
        entity.uri = "wscn://qualeno.com/themes/list";
        entity.title = ResourceUtils.getString(R.string.theme_all_theme);
        return entity;
    }

    public String getImageUrl() {
        return image_uri;
    }

    public String getUrl() {
        return uri;
    }

    /**
     * Two ThemeEntity objects count as equal when both is_followed and is_push match, whatever
     * their id or title; any other argument falls back to identity comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ThemeEntity) {
            ThemeEntity entity = (ThemeEntity) o;
            return entity.is_followed == this.is_followed && entity.is_push == this.is_push;
        }
        return super.equals(o);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Uses the absolute value of channel's hash, so all entries with the same channel share one
     * header id; a hash of -7 and a hash of 7 both give 7.
     */
    @Override
    public Long getSearchHeaderId() {
        return (long) Math.abs(channel.hashCode());
    }

    @Override
    public Class getHolderClass() {
        return searchClass;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    /**
     * The order here is the wire layout: each boolean goes as one byte (1 for true, 0 for false),
     * and searchClass is written as a Serializable just before type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.image_uri);
        dest.writeInt(this.follower_count);
        dest.writeString(this.id);
        dest.writeString(this.uri);
        dest.writeByte(this.is_followed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_push ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeLong(this.updated_at);
        dest.writeString(this.description);
        dest.writeInt(this.today_update_count);
        dest.writeString(this.status);
        dest.writeString(this.channel);
        dest.writeString(this.vip_type);
        dest.writeSerializable(this.searchClass);
        dest.writeInt(this.type);
    }

    /**
     * Reads in exactly the order writeToParcel writes; any nonzero byte becomes true.
     */
    protected ThemeEntity(Parcel in) {
        this.title = in.readString();
        this.image_uri = in.readString();
        this.follower_count = in.readInt();
        this.id = in.readString();
        this.uri = in.readString();
        this.is_followed = in.readByte() != 0;
        this.is_push = in.readByte() != 0;
        this.is_priced = in.readByte() != 0;
        this.updated_at = in.readLong();
        this.description = in.readString();
        this.today_update_count = in.readInt();
        this.status = in.readString();
        this.channel = in.readString();
        this.vip_type = in.readString();
        this.searchClass = (Class) in.readSerializable();
        this.type = in.readInt();
    }

    /**
     * ThemeListEntity hands this creator to createTypedArrayList to rebuild its items.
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
