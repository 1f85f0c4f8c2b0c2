/*
 * Holds a pair of audio and video stream id strings and carries them across Android parcels.
 */
package com.qualeno.liveroom.main.model.child;

import android.os.Parcel;
import android.os.Parcelable;

public class ModStreamIdsEntity implements Parcelable {
    public String audio;
    public String video;

    public ModStreamIdsEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Audio is written before video, and the parcel constructor reads them in the same order;
        // swapping one side would exchange the two values.
        dest.writeString(this.audio);
        dest.writeString(this.video);
    }

    protected ModStreamIdsEntity(Parcel in) {
        this.audio = in.readString();
        this.video = in.readString();
    }

    public static final Parcelable.Creator<ModStreamIdsEntity> CREATOR = new Parcelable.Creator<ModStreamIdsEntity>() {
        @Override
        public ModStreamIdsEntity createFromParcel(Parcel source) {
            return new ModStreamIdsEntity(source);
        }

        @Override
        public ModStreamIdsEntity[] newArray(int size) {
            return new ModStreamIdsEntity[size];
        }
    };
}
