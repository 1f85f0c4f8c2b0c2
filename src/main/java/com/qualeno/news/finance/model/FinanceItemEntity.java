/*
 * Wraps one calendar row that holds up to four entity kinds, each in its own field. The four
 * fields are written and read as nested Parcelables in the same order, and null fields survive the
 * round trip. getHolderBindEntity maps a type code to one of them for binding.
 */
package com.qualeno.news.finance.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.news.finance.calendar.CalendarItemInfo;

public class FinanceItemEntity implements Parcelable {
    public CalendarIpoEntity ipo_item;// IPO日历
    public CalendarMeetingEntity meeting_item;// 会议日历
    public CalendarFDEntity macro_item;// 经济日历
    public CalendarReportEntity report_item;// 财报日历

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.ipo_item, flags);
        dest.writeParcelable(this.meeting_item, flags);
        dest.writeParcelable(this.macro_item, flags);
        dest.writeParcelable(this.report_item, flags);
    }

    public FinanceItemEntity() {
    }

    protected FinanceItemEntity(Parcel in) {
        // Each nested read passes its own class's loader and must follow the write order in
        // writeToParcel.
        this.ipo_item = in.readParcelable(CalendarIpoEntity.class.getClassLoader());
        this.meeting_item = in.readParcelable(CalendarMeetingEntity.class.getClassLoader());
        this.macro_item = in.readParcelable(CalendarFDEntity.class.getClassLoader());
        this.report_item = in.readParcelable(CalendarReportEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<FinanceItemEntity> CREATOR = new Parcelable.Creator<FinanceItemEntity>() {
        @Override
        public FinanceItemEntity createFromParcel(Parcel source) {
            return new FinanceItemEntity(source);
        }

        @Override
        public FinanceItemEntity[] newArray(int size) {
            return new FinanceItemEntity[size];
        }
    };

    public CalendarItemInfo getHolderBindEntity(String holderBindType) {
        CalendarItemInfo holderBindEntity;
        // FI selects the IPO item, FM the meeting item and FR the report item. Any other code,
        // including null, falls through to macro_item. The result is null when the chosen field
        // was never set.
        if (TextUtils.equals(holderBindType, "FI")) {
            holderBindEntity = ipo_item;

        } else if (TextUtils.equals(holderBindType, "FM")) {
            holderBindEntity = meeting_item;

        } else if (TextUtils.equals(holderBindType, "FR")) {
            holderBindEntity = report_item;
        } else {
            holderBindEntity = macro_item;
        }
        return holderBindEntity;
    }
}
