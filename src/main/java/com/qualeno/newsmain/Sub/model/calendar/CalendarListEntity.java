/*
 * Wraps a list of CalendarEntity items so BaseListEntity can read and replace it through
 * getResults and setResults, and makes it parcelable. Only the items list goes into the Parcel.
 */
package com.qualeno.newsmain.Sub.model.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class CalendarListEntity extends BaseListEntity<CalendarEntity> implements Parcelable {
    public List<CalendarEntity> items;

    @Override
    public List<CalendarEntity> getResults() {
        // Returns the field itself, so changes the caller makes to the list show up in this
        // entity.
        return items;
    }

    @Override
    public void setResults(List<CalendarEntity> list) {
        items = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only items is written, and it is the only field the Parcel constructor reads back.
        dest.writeTypedList(this.items);
    }

    public CalendarListEntity() {
    }

    protected CalendarListEntity(Parcel in) {
        this.items = in.createTypedArrayList(CalendarEntity.CREATOR);
    }

    public static final Parcelable.Creator<CalendarListEntity> CREATOR = new Parcelable.Creator<CalendarListEntity>() {
        @Override
        public CalendarListEntity createFromParcel(Parcel source) {
            return new CalendarListEntity(source);
        }

        @Override
        public CalendarListEntity[] newArray(int size) {
            return new CalendarListEntity[size];
        }
    };
}
