/*
 * Holds a channel's display name plus sticky and selected flags, and parcels all three in a fixed
 * order that the Parcel constructor reads back the same way. Its unique id for lists is the
 * display name, so two channels with the same name count as the same item.
 */
package com.qualeno.global.model.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class BaseChannelEntity implements Parcelable, UniqueItem {
    public String display_name;
    /**
     * 是否置顶： true 置顶，false 不置顶
     */
    public boolean is_sticky;
    public boolean is_selected;

    public BaseChannelEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.display_name);
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        dest.writeByte(this.is_sticky ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_selected ? (byte) 1 : (byte) 0);
    }

    protected BaseChannelEntity(Parcel in) {
        this.display_name = in.readString();
        this.is_sticky = in.readByte() != 0;
        this.is_selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseChannelEntity> CREATOR = new Creator<BaseChannelEntity>() {
        @Override
        public BaseChannelEntity createFromParcel(Parcel in) {
            return new BaseChannelEntity(in);
        }

        @Override
        public BaseChannelEntity[] newArray(int size) {
            return new BaseChannelEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        return display_name;
    }
}
