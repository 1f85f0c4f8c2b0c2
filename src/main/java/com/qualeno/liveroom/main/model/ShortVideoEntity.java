/*
 * Short video model that carries only an id. The id doubles as the unique key adapters use to tell
 * items apart, and it is the single value written to and read from a parcel.
 */
package com.qualeno.liveroom.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

/**
 * <p>
 * 短视频实体
 */

public class ShortVideoEntity implements Parcelable, UniqueItem {
    public String id;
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
    }

    public ShortVideoEntity() {
    }

    protected ShortVideoEntity(Parcel in) {
        this.id = in.readString();
    }

    public static final Creator<ShortVideoEntity> CREATOR = new Creator<ShortVideoEntity>() {
        @Override
        public ShortVideoEntity createFromParcel(Parcel source) {
            return new ShortVideoEntity(source);
        }

        @Override
        public ShortVideoEntity[] newArray(int size) {
            return new ShortVideoEntity[size];
        }
    };
}
