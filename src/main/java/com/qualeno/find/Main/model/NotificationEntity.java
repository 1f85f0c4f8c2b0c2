/*
 * Parcelable notification record holding a timestamp and a count, with the timestamp serving as
 * its list identity.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class NotificationEntity implements Parcelable,UniqueItem{

    @Override
    public String getUniqueId() {
        // Two entries with the same timestamp get the same id; for example, timestamp 42 gives
        // "42" for both.
        return String.valueOf(timestamp);
    }

    public long timestamp;
    public int count;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timestamp);
        dest.writeInt(this.count);
    }

    public NotificationEntity() {
    }

    protected NotificationEntity(Parcel in) {
        // Reads in the order writeToParcel writes, the long first and then the int; swapping them
        // would misread the bytes.
        this.timestamp = in.readLong();
        this.count = in.readInt();
    }

    public static final Creator<NotificationEntity> CREATOR = new Creator<NotificationEntity>() {
        @Override
        public NotificationEntity createFromParcel(Parcel source) {
            return new NotificationEntity(source);
        }

        @Override
        public NotificationEntity[] newArray(int size) {
            return new NotificationEntity[size];
        }
    };
}
