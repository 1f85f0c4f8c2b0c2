/*
 * Holds one earnings-report calendar row and carries it across Android Parcels. The field order in
 * writeToParcel must match the Parcel constructor. observation_date is kept as text while
 * public_date is a long. getId and getUniqueId both build strings from id, but only getId shifts
 * it by a label-based offset.
 */
package com.qualeno.live.subview.model.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class CalendarReportEntity implements Parcelable, UniqueItem {


    public int id;

    public String code;
    public String company_name;
    public String country;
    public String country_id;
    public String observation_date;
    public long public_date;
    public String currency;
    public String earnings_call_time;
    public String eps_estimate;
    public String reported_eps;
    public String surprise;
    public String exchange_code;
    public String flag_uri;
    public boolean visible;

    /**
     * Adds the absolute hash of the lowercase label "report" to id with int arithmetic and returns
     * the decimal text. For id 10 the result is that hash plus 10, while getUniqueId gives "10".
     */
    public String getId() {
        return String.valueOf(Math.abs("report".hashCode()) + id);
    }

    @Override
    public String getUniqueId() {
        return id+"";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write is positional and must match the Parcel constructor read for read. Here the long
     * public_date sits between the observation_date and currency strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.code);
        dest.writeString(this.company_name);
        dest.writeString(this.country);
        dest.writeString(this.country_id);
        dest.writeString(this.observation_date);
        dest.writeLong(this.public_date);
        dest.writeString(this.currency);
        dest.writeString(this.earnings_call_time);
        dest.writeString(this.eps_estimate);
        dest.writeString(this.reported_eps);
        dest.writeString(this.surprise);
        dest.writeString(this.exchange_code);
        dest.writeString(this.flag_uri);
        // visible becomes a byte, 1 or 0, because the write uses writeByte.
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
    }

    public CalendarReportEntity() {
    }

    /**
     * Reads in write order, and the final byte is treated as true when it is nonzero.
     */
    protected CalendarReportEntity(Parcel in) {
        this.id = in.readInt();
        this.code = in.readString();
        this.company_name = in.readString();
        this.country = in.readString();
        this.country_id = in.readString();
        this.observation_date = in.readString();
        this.public_date = in.readLong();
        this.currency = in.readString();
        this.earnings_call_time = in.readString();
        this.eps_estimate = in.readString();
        this.reported_eps = in.readString();
        this.surprise = in.readString();
        this.exchange_code = in.readString();
        this.flag_uri = in.readString();
        this.visible = in.readByte() != 0;
    }

    public static final Creator<CalendarReportEntity> CREATOR = new Creator<CalendarReportEntity>() {
        @Override
        public CalendarReportEntity createFromParcel(Parcel source) {
            return new CalendarReportEntity(source);
        }

        @Override
        public CalendarReportEntity[] newArray(int size) {
            return new CalendarReportEntity[size];
        }
    };
}
