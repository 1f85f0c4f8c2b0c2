package com.qualeno.global.widget.calendar;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A day picked in CalendarSelectView: year, month (0-based, as Calendar.MONTH) and day of month,
 * with the positions of its month and day in the picker (-1 when not known). Day 0 means no day.
 */
public class DayTimeEntity implements Parcelable {
    public int year;
    public int month;
    public int day;
    public int monthPosition;
    public int dayPosition;

    public DayTimeEntity(int year, int month, int day, int monthPosition, int dayPosition) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.monthPosition = monthPosition;
        this.dayPosition = dayPosition;
    }

    protected DayTimeEntity(Parcel in) {
        this.year = in.readInt();
        this.month = in.readInt();
        this.day = in.readInt();
        this.monthPosition = in.readInt();
        this.dayPosition = in.readInt();
    }

    /** Orders days: negative when this day comes before the other. */
    public int compareDay(DayTimeEntity other) {
        if (year != other.year) {
            return year - other.year;
        }
        if (month != other.month) {
            return month - other.month;
        }
        return day - other.day;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
        dest.writeInt(this.monthPosition);
        dest.writeInt(this.dayPosition);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DayTimeEntity> CREATOR = new Creator<DayTimeEntity>() {
        @Override
        public DayTimeEntity createFromParcel(Parcel source) {
            return new DayTimeEntity(source);
        }

        @Override
        public DayTimeEntity[] newArray(int size) {
            return new DayTimeEntity[size];
        }
    };
}
