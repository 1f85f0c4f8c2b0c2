/*
 * One history point of an indicator: an observation timestamp with actual and forecast values held
 * as strings that may carry a percent sign. The two getters turn those strings into doubles for
 * charting, and the forecast falls back to the actual value. The Parcelable members copy the three
 * fields in a fixed order.
 */
package com.qualeno.live.Main.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;

public class CalendarChartsEntity implements Parcelable, UniqueItem {
    public long observation_date;
    public String actual;
    public String forecast;

    @Override
    public String getUniqueId() {
        // The observation date serves as the unique id, so two points with the same date count as
        // the same item.
        return String.valueOf(observation_date);
    }

    public double getFloatActual() {
        if (TextUtils.isEmpty(actual)) {
            // A null or empty actual is charted as 0.
            return 0;
        }
        // Only "%" is stripped, so "3.5%" gives 3.5, while any other non-numeric text makes
        // parseDouble throw NumberFormatException.
        return Double.parseDouble(actual.replace("%", ""));
    }

    public double getFlaotForecast() {
        if (TextUtils.isEmpty(forecast)) {
            // A missing forecast reuses the actual value (itself 0 when empty), so the forecast
            // series has a point at every date.
            return getFloatActual();
        }
        return Double.parseDouble(forecast.replace("%", ""));
    }

    public CalendarChartsEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the order in which the Parcel constructor reads them.
        dest.writeLong(this.observation_date);
        dest.writeString(this.actual);
        dest.writeString(this.forecast);
    }

    protected CalendarChartsEntity(Parcel in) {
        this.observation_date = in.readLong();
        this.actual = in.readString();
        this.forecast = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CalendarChartsEntity> CREATOR = new Parcelable.Creator<CalendarChartsEntity>() {
        @Override
        public CalendarChartsEntity createFromParcel(Parcel source) {
            return new CalendarChartsEntity(source);
        }

        @Override
        public CalendarChartsEntity[] newArray(int size) {
            return new CalendarChartsEntity[size];
        }
    };
}
