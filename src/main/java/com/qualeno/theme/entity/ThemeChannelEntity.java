/*
 * Describes one content channel as a key and a display name that can be passed through parcels and
 * is identified in adapters by getUniqueId.
 */
package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

/**
 * title: 内容渠道
 * key: 唯一键
 */

public class ThemeChannelEntity implements Parcelable, UniqueItem {

    public String key;
    public String display_name;

    @Override
    public String getUniqueId() {
        // Joins key and display name with no separator. Key "a" with name "bc" gives "abc", the
        // same as key "ab" with name "c".
        return key + display_name;
    }

    public ThemeChannelEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.display_name);
    }

    /**
     * Reads key then display name, mirroring writeToParcel.
     */
    protected ThemeChannelEntity(Parcel in) {
        this.key = in.readString();
        this.display_name = in.readString();
    }

    public static final Creator<ThemeChannelEntity> CREATOR = new Creator<ThemeChannelEntity>() {
        @Override
        public ThemeChannelEntity createFromParcel(Parcel source) {
            return new ThemeChannelEntity(source);
        }

        @Override
        public ThemeChannelEntity[] newArray(int size) {
            return new ThemeChannelEntity[size];
        }
    };
}
