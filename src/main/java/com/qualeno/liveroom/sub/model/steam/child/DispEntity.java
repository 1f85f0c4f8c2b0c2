/*
 * Parcelable holder of a stream's display window, two longs. The Parcel constructor and
 * writeToParcel must keep the same field order, start then end, for an instance to survive a round
 * trip.
 */
package com.qualeno.liveroom.sub.model.steam.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The display window of a stream: its start and end in Unix seconds.
 */
public class DispEntity implements Parcelable {

    public long start;
    public long end;

    public DispEntity() {
    }

    /**
     * Reads back in the order of writeToParcel; swapping these two lines would exchange start and
     * end.
     */
    protected DispEntity(Parcel in) {
        this.start = in.readLong();
        this.end = in.readLong();
    }

    public static final Creator<DispEntity> CREATOR = new Creator<DispEntity>() {
        @Override
        public DispEntity createFromParcel(Parcel source) {
            return new DispEntity(source);
        }

        @Override
        public DispEntity[] newArray(int size) {
            return new DispEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.start);
        dest.writeLong(this.end);
    }
}
