/*
 * Describes a timer choice that is either a delay in minutes or a count of audios, built from four
 * strings and passed between Android components as a Parcelable. The constructor classifies the
 * type string and parses the value, and getTimeSecond turns a minute delay into seconds. The
 * parcel constructor must read the fields in the same order that writeToParcel writes them.
 */
package com.qualeno.podcast.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AudioTimerEntity implements Parcelable {

    public static final int TYPE_TIME_LATER = 0;
    public static final int TYPE_AUDIO_NUM = 1;

    public String text;
    public String key;
    public int type;
    public int value;

    public AudioTimerEntity(String key, String text, String type, String value) {
        this.key = key;
        this.text = text;
        // Only the exact string "num" selects the count type; any other value, including null,
        // falls back to the delay type.
        this.type = TextUtils.equals("num", type) ? TYPE_AUDIO_NUM : TYPE_TIME_LATER;
        // Integer.parseInt throws NumberFormatException when value is null or is not a whole
        // number.
        this.value = Integer.parseInt(value);
    }

    public long getTimeSecond() {
        if (type == TYPE_TIME_LATER) {
            // Value counts minutes, so 15 gives 900; the long literal makes the multiplication use
            // long arithmetic, so large values do not overflow int.
            return 60L * value;
        }
        // -1 marks a count-based timer, which has no duration.
        return -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.key);
        dest.writeInt(this.type);
        dest.writeInt(this.value);
    }

    protected AudioTimerEntity(Parcel in) {
        this.text = in.readString();
        this.key = in.readString();
        this.type = in.readInt();
        this.value = in.readInt();
    }

    public static final Parcelable.Creator<AudioTimerEntity> CREATOR = new Parcelable.Creator<AudioTimerEntity>() {
        @Override
        public AudioTimerEntity createFromParcel(Parcel source) {
            return new AudioTimerEntity(source);
        }

        @Override
        public AudioTimerEntity[] newArray(int size) {
            return new AudioTimerEntity[size];
        }
    };
}
