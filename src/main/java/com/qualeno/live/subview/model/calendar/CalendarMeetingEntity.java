/*
 * Holds one shareholder-meeting calendar row and carries it across Android Parcels. writeToParcel
 * and the Parcel constructor must walk the fields in the same order. The numeric id appears in two
 * string forms: the plain number from getUniqueId, and a label-shifted value from getId.
 */
package com.qualeno.live.subview.model.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class CalendarMeetingEntity implements Parcelable, UniqueItem {


    public int id;

    public String code;
    public String company_name;
    public String country;
    public String country_id;
    public String flag_uri;
    public String exchange_code;
    public long meeting_date;
    public String meeting_type;
    public String meeting_address;
    public String contact;
    public String website;


    /**
     * Adds the absolute hash of the fixed label "Meeting" to id in int arithmetic and returns the
     * decimal text of the sum. This differs from getUniqueId for the same row.
     */
    public String getId() {
        return String.valueOf(Math.abs("Meeting".hashCode()) + id);
    }

    @Override
    public String getUniqueId() {
        return id + "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields go out by position in the same sequence the Parcel constructor reads them, and
     * meeting_date is written as a long.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.code);
        dest.writeString(this.company_name);
        dest.writeString(this.country);
        dest.writeString(this.country_id);
        dest.writeString(this.flag_uri);
        dest.writeString(this.exchange_code);
        dest.writeLong(this.meeting_date);
        dest.writeString(this.meeting_type);
        dest.writeString(this.meeting_address);
        dest.writeString(this.contact);
        dest.writeString(this.website);
    }

    public CalendarMeetingEntity() {
    }

    /**
     * Reads back in write order; reordering either method without the other scrambles every later
     * field.
     */
    protected CalendarMeetingEntity(Parcel in) {
        this.id = in.readInt();
        this.code = in.readString();
        this.company_name = in.readString();
        this.country = in.readString();
        this.country_id = in.readString();
        this.flag_uri = in.readString();
        this.exchange_code = in.readString();
        this.meeting_date = in.readLong();
        this.meeting_type = in.readString();
        this.meeting_address = in.readString();
        this.contact = in.readString();
        this.website = in.readString();
    }

    public static final Creator<CalendarMeetingEntity> CREATOR = new Creator<CalendarMeetingEntity>() {
        @Override
        public CalendarMeetingEntity createFromParcel(Parcel source) {
            return new CalendarMeetingEntity(source);
        }

        @Override
        public CalendarMeetingEntity[] newArray(int size) {
            return new CalendarMeetingEntity[size];
        }
    };
}
