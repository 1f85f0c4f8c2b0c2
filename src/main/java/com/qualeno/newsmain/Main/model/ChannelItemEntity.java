/*
 * A single channel entry with a numeric id, a key and a uri, parceled by writing and reading those
 * three fields in one fixed order.
 */
package com.qualeno.newsmain.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.global.model.channel.BaseChannelEntity;

public class ChannelItemEntity extends BaseChannelEntity {

    public int id;
    public String key;
    public String uri;

    public ChannelItemEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.key);
        dest.writeString(this.uri);
    }

    protected ChannelItemEntity(Parcel in) {
        this.id = in.readInt();
        this.key = in.readString();
        this.uri = in.readString();
    }

    /**
     * ChannelEntity uses this creator to rebuild its items list from a Parcel.
     */
    public static final Parcelable.Creator<ChannelItemEntity> CREATOR = new Parcelable.Creator<ChannelItemEntity>() {
        @Override
        public ChannelItemEntity createFromParcel(Parcel source) {
            return new ChannelItemEntity(source);
        }

        @Override
        public ChannelItemEntity[] newArray(int size) {
            return new ChannelItemEntity[size];
        }
    };
}
