/*
 * Holds a header's creation time, channel, mode and playing flag, and turns the creation time into
 * a display date. It is Parcelable, and the Parcel constructor must read the fields in the same
 * order writeToParcel writes them.
 */
package com.qualeno.live.subview.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.orhanobut.logger.Logger;
import com.qualeno.helper.utils.date.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class HeaderEntity implements Parcelable {

    /**
     * Set only from a Parcel; getTime builds its result from createAt and does not read this
     * field.
     */
    private String time;
    public String createAt;
    public String channel;
    public int mode;
    public boolean playing;

    public String getTime() {
        String formatted;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        try {
            // createAt holds seconds as text, so it is multiplied by 1000 to get milliseconds; for
            // example "1500000000" becomes 1500000000000 before formatting. A null or non-numeric
            // createAt makes parseLong throw, and the method returns null.
            formatted = TimeFormatter.format(Long.parseLong(createAt)*1000, sdf);
        } catch (NumberFormatException e) {
            Logger.e("headerEntity",e);
            formatted =null;
        }
        return formatted;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public HeaderEntity(String createAt, String channel, int mode, boolean playing) {
        this.createAt = createAt;
        this.channel = channel;
        this.mode = mode;
        this.playing = playing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.time);
        dest.writeString(this.createAt);
        dest.writeString(this.channel);
        dest.writeInt(this.mode);
        dest.writeByte(this.playing ? (byte) 1 : (byte) 0);
    }

    protected HeaderEntity(Parcel in) {
        this.time = in.readString();
        this.createAt = in.readString();
        this.channel = in.readString();
        this.mode = in.readInt();
        this.playing = in.readByte() != 0;
    }

    public static final Creator<HeaderEntity> CREATOR = new HeaderEntityCreator();
}
