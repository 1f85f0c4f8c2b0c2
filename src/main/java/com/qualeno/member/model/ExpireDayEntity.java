/*
 * Carries an expiry timestamp and a day count as a group entry that can be parcelled. It has no
 * resource type or title of its own, since both getters return null, and its identity comes from
 * end_time alone.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.ResourceType;

/**
 * 到期日
 */
public class ExpireDayEntity implements BaseGroupEntity {

    public long end_time;
    public int expire_day;

    public ExpireDayEntity() {
    }

    @Override
    public ResourceType getResourceType() {
        return null;
    }

    @Override
    public String getResourceTitle() {
        return null;
    }

    /**
     * Builds the id by string concatenation, so an end_time of 1700 gives "1700". Two entries with
     * the same end_time share an id.
     */
    @Override
    public String getUniqueId() {
        return end_time + "";
    }

    /**
     * Writes expire_day before end_time, and the parcel constructor reads them in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.expire_day);
        dest.writeLong(this.end_time);
    }

    protected ExpireDayEntity(Parcel in) {
        this.expire_day = in.readInt();
        this.end_time = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ExpireDayEntity> CREATOR = new Parcelable.Creator<ExpireDayEntity>() {
        @Override
        public ExpireDayEntity createFromParcel(Parcel source) {
            return new ExpireDayEntity(source);
        }

        @Override
        public ExpireDayEntity[] newArray(int size) {
            return new ExpireDayEntity[size];
        }
    };
}
