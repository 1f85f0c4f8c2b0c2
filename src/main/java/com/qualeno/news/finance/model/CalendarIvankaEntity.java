/*
 * Pairs a calendar event key and type with a ResourceEntity and a FinanceItemEntity, and parcels
 * those four fields. getHolderBindEntity asks the FinanceItemEntity for row data matching
 * calendar_type, and it returns null when no FinanceItemEntity is set. liveData is not written to
 * the Parcel, so an instance read back starts with a new, empty MutableLiveData.
 */
package com.qualeno.news.finance.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.MutableLiveData;

import com.qualeno.advertisement.model.ad.child.ResourceEntity;
import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.news.finance.calendar.CalendarItemInfo;

public class CalendarIvankaEntity implements Parcelable, UniqueItem {
    public String calendar_key;
    public String calendar_type;
    public ResourceEntity ivanka;
    public FinanceItemEntity financeItemEntity;

    public MutableLiveData<CalendarIvankaEntity> liveData = new MutableLiveData<>();

    public CalendarIvankaEntity() {
    }

    public CalendarItemInfo getHolderBindEntity() {
        if (financeItemEntity == null) {
            return null;
        }
        return financeItemEntity.getHolderBindEntity(calendar_type);
    }

    @Override
    public String getUniqueId() {
        // Plain string concatenation, so key "k1" and type "t1" give "k1t1", and a null part
        // appears as the text "null".
        return calendar_key + calendar_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.calendar_key);
        dest.writeString(this.calendar_type);
        // writeParcelable also records the class name; a null object is written as null and reads
        // back as null.
        dest.writeParcelable(this.ivanka, flags);
        dest.writeParcelable(this.financeItemEntity, flags);
    }

    protected CalendarIvankaEntity(Parcel in) {
        this.calendar_key = in.readString();
        this.calendar_type = in.readString();
        // Each declared class's loader lets readParcelable find the concrete class named in the
        // Parcel.
        this.ivanka = in.readParcelable(ResourceEntity.class.getClassLoader());
        this.financeItemEntity = in.readParcelable(FinanceItemEntity.class.getClassLoader());
    }

    public static final Creator<CalendarIvankaEntity> CREATOR = new Creator<CalendarIvankaEntity>() {

        public CalendarIvankaEntity readEntity(Parcel source) {
            return new CalendarIvankaEntity(source);
        }


        public CalendarIvankaEntity[] newEntityArray(int size) {
            return new CalendarIvankaEntity[size];
        }


        @Override
        public CalendarIvankaEntity createFromParcel(Parcel source) {
            return readEntity(source);
        }


        @Override
        public CalendarIvankaEntity[] newArray(int size) {
            return newEntityArray(size);
        }
    };
}
