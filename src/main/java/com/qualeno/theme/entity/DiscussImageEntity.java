/*
 * Holds the size and location of one image attached to a discussion post, and can be parcelled.
 * The three fields are written as height, uri, width, and the Parcel constructor must read them
 * back in that order.
 */
package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscussImageEntity implements Parcelable {
    public int height;
    public String uri;
    public int width;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.height);
        dest.writeString(this.uri);
        dest.writeInt(this.width);
    }

    public DiscussImageEntity() {
    }

    protected DiscussImageEntity(Parcel in) {
        this.height = in.readInt();
        this.uri = in.readString();
        this.width = in.readInt();
    }

    public static final Creator<DiscussImageEntity> CREATOR = new Creator<DiscussImageEntity>() {
        @Override
        public DiscussImageEntity createFromParcel(Parcel source) {
            return new DiscussImageEntity(source);
        }

        @Override
        public DiscussImageEntity[] newArray(int size) {
            return new DiscussImageEntity[size];
        }
    };
}
