/*
 * Carries a guest's name through a Parcel, as in an Intent or a Bundle. The Parcel constructor
 * must read fields in the order writeToParcel writes them; here that is the single string.
 */
package com.qualeno.liveroom.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A guest of a live room, as listed in the room description; callers show its name.
 */
public class GuestEntity implements Parcelable {

    public String name;

    public GuestEntity() {
    }

    protected GuestEntity(Parcel in) {
        // A name written as null reads back as null.
        this.name = in.readString();
    }

    public static final Creator<GuestEntity> CREATOR = new Creator<GuestEntity>() {
        @Override
        public GuestEntity createFromParcel(Parcel source) {
            return new GuestEntity(source);
        }

        @Override
        public GuestEntity[] newArray(int size) {
            return new GuestEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are held, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }
}
