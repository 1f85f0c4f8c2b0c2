/*
 * One dated entry with actual, forecast, previous and revised values kept as strings. Parceling
 * writes and reads the six fields in a fixed order. The numeric getters strip "%" and parse the
 * rest as a double.
 */
package com.qualeno.live.Main.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CalendarItemEntity implements Parcelable {

    public String forecast;
    public String actual;

    public long timestamp;

    public String human_date;

    public String revised;

    public String previous;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.forecast);
        dest.writeString(this.actual);
        dest.writeLong(this.timestamp);
        dest.writeString(this.human_date);
        dest.writeString(this.revised);
        dest.writeString(this.previous);
    }

    public CalendarItemEntity() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them.
     */
    protected CalendarItemEntity(Parcel in) {
        this.forecast = in.readString();
        this.actual = in.readString();
        this.timestamp = in.readLong();
        this.human_date = in.readString();
        this.revised = in.readString();
        this.previous = in.readString();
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

    public double getFloatActual() {
        // For example, "3.5%" becomes 3.5, and null or empty becomes 0. Any other non-numeric text
        // throws NumberFormatException.
        return TextUtils.isEmpty(this.actual) ? 0 : Double.parseDouble(this.actual.replace("%", ""));
    }

    public double getFloatPrevious() {
        return TextUtils.isEmpty(this.previous) ? 0 : Double.parseDouble(this.previous.replace("%", ""));
    }

    public double getFlaotForecast() {
        // An empty forecast falls back to the parsed actual value rather than 0, so an item with
        // neither value yields 0.
        return TextUtils.isEmpty(this.forecast) ? getFloatActual() : Double.parseDouble(this.forecast.replace("%", ""));
    }

}
