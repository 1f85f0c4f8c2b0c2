/*
 * Carries an indicator's latest release between Android components as a Parcelable: the Parcel
 * constructor reads the fields back in exactly the order writeToParcel writes them.
 */
package com.qualeno.live.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An indicator's latest release: its country and flag, title, release time (in seconds; 0 when
 * not fixed, accurate_flag 0 when only the day is known), importance 1-3 and its actual,
 * previous and forecast values.
 */
public class DigestEntity implements Parcelable {
    public long id;
    public String title;
    public String country;
    public String flagURL;
    public long timestamp;
    public int accurate_flag;
    public int importance;
    public String calendar_type;
    public String actual;
    public String previous;
    public String forecast;

    public DigestEntity() {
    }

    /**
     * Reads must follow writeToParcel field for field; adding, removing or reordering a field on
     * one side only shifts every later read and mixes up the values.
     */
    protected DigestEntity(Parcel in) {
        id = in.readLong();
        title = in.readString();
        country = in.readString();
        flagURL = in.readString();
        // timestamp and id go through the parcel as longs and accurate_flag and importance as
        // ints, so each read must use the same width as its write.
        timestamp = in.readLong();
        accurate_flag = in.readInt();
        importance = in.readInt();
        calendar_type = in.readString();
        actual = in.readString();
        previous = in.readString();
        forecast = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(country);
        dest.writeString(flagURL);
        dest.writeLong(timestamp);
        dest.writeInt(accurate_flag);
        dest.writeInt(importance);
        dest.writeString(calendar_type);
        dest.writeString(actual);
        dest.writeString(previous);
        dest.writeString(forecast);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android's Parcel looks up by name to rebuild the object;
     * newArray only allocates an array of nulls.
     */
    public static final Creator<DigestEntity> CREATOR = new Creator<DigestEntity>() {
        @Override
        public DigestEntity createFromParcel(Parcel source) {
            return new DigestEntity(source);
        }

        @Override
        public DigestEntity[] newArray(int size) {
            return new DigestEntity[size];
        }
    };
}
