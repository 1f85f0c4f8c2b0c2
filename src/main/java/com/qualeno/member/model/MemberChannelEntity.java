/*
 * Holds a channel's key, display name and url, and carries them across components as a Parcel,
 * writing and reading the three strings in the same order.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberChannelEntity implements Parcelable {
    public String channelKey;
    public String channelName;
    public String url;

    public MemberChannelEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channelKey);
        dest.writeString(this.channelName);
        dest.writeString(this.url);
    }

    /**
     * The order must match writeToParcel exactly. Swapping two reads would silently swap
     * channelKey and channelName, since both are strings and the Parcel stores no names.
     */
    protected MemberChannelEntity(Parcel in) {
        this.channelKey = in.readString();
        this.channelName = in.readString();
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MemberChannelEntity> CREATOR = new Parcelable.Creator<MemberChannelEntity>() {
        @Override
        public MemberChannelEntity createFromParcel(Parcel source) {
            return new MemberChannelEntity(source);
        }

        @Override
        public MemberChannelEntity[] newArray(int size) {
            return new MemberChannelEntity[size];
        }
    };
}
