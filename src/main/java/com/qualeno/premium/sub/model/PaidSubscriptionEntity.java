package com.qualeno.premium.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.premium.R;
import com.qualeno.premium.sub.anchor.AdapterItem;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A subscription article item for the sectioned list, which can be carried in a Parcel. Whether it
 * has been read is looked up lazily from PageTracker by id and cached through the init flag.
 * getHeaderId groups items by calendar day of display_time, while getAdapterHeaderId always
 * returns 4 for the section. Every item asks for the trial tag.
 */
public class PaidSubscriptionEntity implements Parcelable, UniqueItem, AdapterItem {

    public String content_short;
    public long display_time;
    public String id;
    public String image_uri;
    public boolean is_audio;
    public boolean is_text;
    public boolean is_trail;
    public boolean is_paid;
    public boolean is_video;
    public String title;
    public String uri;
    public String display_name;
    public boolean isRead;
    public boolean selected;
    /**
     * Guards the one-time read-state lookup; once true, isRead() returns the cached field without
     * querying again.
     */
    private boolean init = false;


    /**
     * On the first call it checks whether id is stored under "readed_news_list.pref" and caches
     * the answer. Later changes to that store are not seen by this instance, and a direct
     * assignment to isRead after that call is what gets returned.
     */
    public boolean isRead() {
        if (!init) {
            isRead = PageTracker.contains("readed_news_list.pref", id);
            init = true;
        }
        return isRead;
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    /**
     * Formats display_time as an eight-digit year-month-day string and parses it as a long, so
     * items from the same day share a header id. A format result that is not a plain number is
     * caught and returns -1.
     */
    public long getHeaderId() {
        try {
            // A new formatter is made on each call, so concurrent callers do not share one
            // SimpleDateFormat instance.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            return Long.valueOf(TimeFormatter.format(display_time, df));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return -1;
    }


    @Override
    public long getAdapterHeaderId() {
        return 4;
    }

    @Override
    public String getAdapterHeaderTitle() {
        return ResourceUtils.getString(R.string.premium_newest);
    }

    @Override
    public int getAdapterViewType() {
        return 4;
    }

    @Override
    public int describeContents() {
        return 0;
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
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_video ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.display_name);
        // isRead, selected and init travel together, so a restored copy keeps its cached read
        // state and does not query PageTracker again.
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.init ? (byte) 1 : (byte) 0);
    }

    public PaidSubscriptionEntity() {
    }

    /**
     * Reads back in the exact order writeToParcel writes, one byte per boolean with nonzero
     * meaning true.
     */
    protected PaidSubscriptionEntity(Parcel in) {
        this.content_short = in.readString();
        this.display_time = in.readLong();
        this.id = in.readString();
        this.image_uri = in.readString();
        this.is_audio = in.readByte() != 0;
        this.is_text = in.readByte() != 0;
        this.is_trail = in.readByte() != 0;
        this.is_paid = in.readByte() != 0;
        this.is_video = in.readByte() != 0;
        this.title = in.readString();
        this.uri = in.readString();
        this.display_name = in.readString();
        this.isRead = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        this.init = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PaidSubscriptionEntity> CREATOR = new Parcelable.Creator<PaidSubscriptionEntity>() {
        @Override
        public PaidSubscriptionEntity createFromParcel(Parcel source) {
            return new PaidSubscriptionEntity(source);
        }

        @Override
        public PaidSubscriptionEntity[] newArray(int size) {
            return new PaidSubscriptionEntity[size];
        }
    };

    @Override
    public boolean isShowTrialTag() {
        return true;
    }
}
