/*
 * Paid-subscription article item that parcels its content fields, exposes its id for list diffing
 * and derives a day header key from its display time. The read flag is loaded lazily from
 * PageTracker on the first isRead call and then cached. Neither the flag nor its load marker is
 * parceled, so a rebuilt instance looks the flag up again.
 */
package com.qualeno.news.download.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.helper.utils.date.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PaidSubscriptionEntity implements Parcelable, UniqueItem {

    public String content_short;
    public long display_time;
    public String id;
    public String image_uri;
    public boolean is_audio;
    public boolean is_text;
    public boolean is_trail;
    public boolean is_video;
    public String title;
    public String uri;
    public String display_name;
    public boolean isRead;
    /**
     * Marks whether isRead has already consulted PageTracker for this instance.
     */
    private boolean init = false;

    public PaidSubscriptionEntity() {

    }


    /**
     * After the first call, later changes to the stored preference are not seen. A value assigned
     * to the public isRead field before that first call is overwritten by the stored one.
     */
    public boolean isRead() {
        if (!init) {
            isRead = PageTracker.getBoolean("readed_news_list.pref", id);
            init = true;
        }
        return isRead;
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    /**
     * Formats display_time with the year-month-day pattern and parses it as a number, so items
     * shown on the same calendar day share one header id. These ids also sort in date order.
     * Returns -1 when the formatted text cannot be parsed as a number.
     */
    public long getHeaderId() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            String dateString = TimeFormatter.format(display_time, sdf);
            return Long.valueOf(dateString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Reads follow writeToParcel's order. isRead and init are absent, so they start at their
     * defaults.
     */
    protected PaidSubscriptionEntity(Parcel in) {
        this.content_short = in.readString();
        this.display_time = in.readLong();
        this.id = in.readString();
        this.image_uri = in.readString();
        this.is_audio = in.readByte() != 0;
        this.is_text = in.readByte() != 0;
        this.is_trail = in.readByte() != 0;
        this.is_video = in.readByte() != 0;
        this.title = in.readString();
        this.uri = in.readString();
        this.display_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content_short);
        dest.writeLong(this.display_time);
        dest.writeString(this.id);
        dest.writeString(this.image_uri);
        dest.writeByte(this.is_audio ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_text ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_trail ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_video ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.display_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaidSubscriptionEntity> CREATOR = new Creator<PaidSubscriptionEntity>() {
        @Override
        public PaidSubscriptionEntity createFromParcel(Parcel source) {
            return new PaidSubscriptionEntity(source);
        }

        @Override
        public PaidSubscriptionEntity[] newArray(int size) {
            return new PaidSubscriptionEntity[size];
        }
    };
}
