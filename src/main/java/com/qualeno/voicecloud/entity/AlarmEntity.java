/*
 * Holds an alarm record: a time as a long, a repeat-time string, an image resource id and a
 * position. It implements Parcelable so it can travel in Intents or Bundles.
 */
package com.qualeno.voicecloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmEntity implements Parcelable{

    private long time;
    private String repeatTime;
    private int imgResource;
    private int position;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getRepeatTime() {
        return repeatTime;
    }

    public void setRepeatTime(String repeatTime) {
        this.repeatTime = repeatTime;
    }

    public int getImgResource() {
        return imgResource;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reading constructor must take the fields in this exact order (long, string, int,
        // int). Changing the order in one place without the other shifts every later value.
        dest.writeLong(this.time);
        dest.writeString(this.repeatTime);
        dest.writeInt(this.imgResource);
        dest.writeInt(this.position);
    }

    public AlarmEntity() {
    }

    protected AlarmEntity(Parcel in) {
        this.time = in.readLong();
        this.repeatTime = in.readString();
        this.imgResource = in.readInt();
        this.position = in.readInt();
    }

    /**
     * The Parcelable mechanism looks up this static CREATOR to rebuild instances from a parcel and
     * to allocate typed arrays.
     */
    public static final Parcelable.Creator<AlarmEntity> CREATOR = new Parcelable.Creator<AlarmEntity>() {
        @Override
        public AlarmEntity createFromParcel(Parcel source) {
            return new AlarmEntity(source);
        }

        @Override
        public AlarmEntity[] newArray(int size) {
            return new AlarmEntity[size];
        }
    };
}
