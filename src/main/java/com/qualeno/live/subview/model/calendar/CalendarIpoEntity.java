/*
 * Holds one IPO calendar row and carries it across Android Parcels in a fixed field order. Two
 * string forms of the numeric id are offered. getUniqueId returns the plain number, while getId
 * shifts it by an offset tied to this entity's label, so the two results differ for the same row.
 */
package com.qualeno.live.subview.model.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class CalendarIpoEntity implements Parcelable, UniqueItem {


    public int id;

    public String code;
    public String company_name;
    public String country;
    public String country_id;
    public String flag_uri;
    public String exchange_code;
    public long public_date;
    public String price_range;
    public String price_upper;
    public String price_floor;
    public String listed_price;
    public String currency;
    public String shares;
    public String market_value;
    public String status;
    public boolean visible;


    /**
     * Adds the absolute hash of the fixed label "IPO" to id using int arithmetic and returns the
     * sum as decimal text. For id 7 the result is that hash value plus 7, not "7".
     */
    public String getId() {
        return String.valueOf(Math.abs("IPO".hashCode()) + id);
    }

    /**
     * Converts id to decimal text, for example 42 gives "42". Because id is a primitive int, the
     * result is never null.
     */
    @Override
    public String getUniqueId() {
        return id+"";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order and type of each write must mirror the Parcel constructor one for one, since a
     * Parcel is read by position, not by name.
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
        dest.writeLong(this.public_date);
        dest.writeString(this.price_range);
        dest.writeString(this.price_upper);
        dest.writeString(this.price_floor);
        dest.writeString(this.listed_price);
        dest.writeString(this.currency);
        dest.writeString(this.shares);
        dest.writeString(this.market_value);
        dest.writeString(this.status);
        // visible is sent as one byte, 1 for true and 0 for false, and read back as true for any
        // nonzero value.
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
    }

    public CalendarIpoEntity() {
    }

    /**
     * Reads in exactly the order written above; a field added to one method must be added at the
     * same spot in the other.
     */
    protected CalendarIpoEntity(Parcel in) {
        this.id = in.readInt();
        this.code = in.readString();
        this.company_name = in.readString();
        this.country = in.readString();
        this.country_id = in.readString();
        this.flag_uri = in.readString();
        this.exchange_code = in.readString();
        this.public_date = in.readLong();
        this.price_range = in.readString();
        this.price_upper = in.readString();
        this.price_floor = in.readString();
        this.listed_price = in.readString();
        this.currency = in.readString();
        this.shares = in.readString();
        this.market_value = in.readString();
        this.status = in.readString();
        this.visible = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CalendarIpoEntity> CREATOR = new Parcelable.Creator<CalendarIpoEntity>() {
        @Override
        public CalendarIpoEntity createFromParcel(Parcel source) {
            return new CalendarIpoEntity(source);
        }

        @Override
        public CalendarIpoEntity[] newArray(int size) {
            return new CalendarIpoEntity[size];
        }
    };
}
