/*
 * Extends the base channel model with channel, type, theme id and key fields and carries them
 * through a Parcel.
 */
package com.qualeno.live.subview.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.global.model.channel.BaseChannelEntity;

public class LiveChannelEntity extends BaseChannelEntity {

    public String channel;

    public int type;

    public String theme_id;

    public String key;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields are written first, so the Parcel constructor must call super(in)
        // before it reads these four fields in this same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.channel);
        dest.writeInt(this.type);
        dest.writeString(this.theme_id);
        dest.writeString(this.key);
    }

    public LiveChannelEntity() {
    }

    protected LiveChannelEntity(Parcel in) {
        // Reading the parent's part first keeps the stream position aligned with what
        // writeToParcel wrote.
        super(in);
        this.channel = in.readString();
        this.type = in.readInt();
        this.theme_id = in.readString();
        this.key = in.readString();
    }

    public static final Parcelable.Creator<LiveChannelEntity> CREATOR = new Parcelable.Creator<LiveChannelEntity>() {
        @Override
        public LiveChannelEntity createFromParcel(Parcel source) {
            return new LiveChannelEntity(source);
        }

        @Override
        public LiveChannelEntity[] newArray(int size) {
            return new LiveChannelEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
