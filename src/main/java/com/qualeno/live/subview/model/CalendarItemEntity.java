/*
 * Holds one calendar item and carries it across Android Parcels. Callers fill the public fields
 * directly, and writeToParcel flattens them in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order. getUniqueId hands out id as the item's
 * identity for the UniqueItem contract.
 */
package com.qualeno.live.subview.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class CalendarItemEntity implements Parcelable,UniqueItem {
    public String id;
    public int importance;
    public int accurate_flag;


    public String flag_uri;
    public String previous;
    public String actual;
    public String forecast;

    public String flagURL;//国家国旗地址

    public String country;//国家
    public String title;

    public long timestamp;

    public long timeMills;
    public long public_date;//发布时间
    public String uri;
    public boolean is_has_history_data;

    /**
     * Returns id unchanged, so two items with the same id share one identity, and a null id gives
     * a null identity.
     */
    @Override
    public String getUniqueId() {
        return id;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel values carry no field names, so the order and the type of each write must match the
     * Parcel constructor exactly; one mismatch shifts every field read after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.importance);
        dest.writeInt(this.accurate_flag);
        dest.writeString(this.flag_uri);
        dest.writeString(this.previous);
        dest.writeString(this.actual);
        dest.writeString(this.forecast);
        dest.writeString(this.flagURL);
        dest.writeString(this.country);
        dest.writeString(this.title);
        dest.writeLong(this.timestamp);
        dest.writeLong(this.timeMills);
        dest.writeLong(this.public_date);
        dest.writeString(this.uri);
        // The boolean travels as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.is_has_history_data ? (byte) 1 : (byte) 0);
    }

    public CalendarItemEntity() {
    }

    /**
     * Reads in the same order as writeToParcel, so a new field must go at the same position in
     * both methods.
     */
    protected CalendarItemEntity(Parcel in) {
        this.id = in.readString();
        this.importance = in.readInt();
        this.accurate_flag = in.readInt();
        this.flag_uri = in.readString();
        this.previous = in.readString();
        this.actual = in.readString();
        this.forecast = in.readString();
        this.flagURL = in.readString();
        this.country = in.readString();
        this.title = in.readString();
        this.timestamp = in.readLong();
        this.timeMills = in.readLong();
        this.public_date = in.readLong();
        this.uri = in.readString();
        // Any nonzero byte reads back as true, so the 1 or 0 written above comes back unchanged.
        this.is_has_history_data = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CalendarItemEntity> CREATOR = new Parcelable.Creator<CalendarItemEntity>() {
        @Override
        public CalendarItemEntity createFromParcel(Parcel source) {
            return new CalendarItemEntity(source);
        }

        @Override
        public CalendarItemEntity[] newArray(int size) {
            return new CalendarItemEntity[size];
        }
    };
}
