/*
 * Parcelable holder for a list of QuotesHKCalendarEntity, reachable both as the public items field
 * and through getList and setList.
 */
package com.qualeno.quotes.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

import java.util.List;

public class QuotesHKCalendarsEntity implements Parcelable ,UniqueItem{


    public List<QuotesHKCalendarEntity> items;
    /**
     * Returns the same list reference as items, not a copy.
     */
    public List<QuotesHKCalendarEntity> getList() {
        return items;
    }

    public void setList(List<QuotesHKCalendarEntity> list) {
        this.items = list;
    }


    public QuotesHKCalendarsEntity() {
    }


    /**
     * Always returns null, so this holder gives UniqueItem users no id of its own.
     */
    @Override
    public String getUniqueId() {
        return null;
    }

    /**
     * createTypedArrayList rebuilds each element with QuotesHKCalendarEntity.CREATOR; a list
     * written as null comes back as null.
     */
    protected QuotesHKCalendarsEntity(Parcel in) {
        items = in.createTypedArrayList(QuotesHKCalendarEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuotesHKCalendarsEntity> CREATOR = new Creator<QuotesHKCalendarsEntity>() {
        @Override
        public QuotesHKCalendarsEntity createFromParcel(Parcel parcel) {
            return new QuotesHKCalendarsEntity(parcel);
        }

        @Override
        public QuotesHKCalendarsEntity[] newArray(int i) {
            return new QuotesHKCalendarsEntity[i];
        }
    };


}
