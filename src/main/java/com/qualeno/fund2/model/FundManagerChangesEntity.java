/*
 * Plain parcelable record of one manager change: name, code, interval and period as strings, plus
 * a performance figure. FundManagerEntity renders each record as a row with name and interval
 * stacked, then the period, then the signed performance.
 */
package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 基金经理变动
 */
public class FundManagerChangesEntity implements Parcelable {
    public String name;
    public String code;
    public String interval;
    public String period;
    public double performance;

    /**
     * Field order here must match the read order in the Parcel constructor; changing one without
     * the other misreads every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.interval);
        dest.writeString(this.period);
        dest.writeDouble(this.performance);
    }

    public FundManagerChangesEntity() {
    }

    protected FundManagerChangesEntity(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.interval = in.readString();
        this.period = in.readString();
        this.performance = in.readDouble();
    }

    public static final Parcelable.Creator<FundManagerChangesEntity> CREATOR = new Parcelable.Creator<FundManagerChangesEntity>() {
        @Override
        public FundManagerChangesEntity createFromParcel(Parcel source) {
            return new FundManagerChangesEntity(source);
        }

        @Override
        public FundManagerChangesEntity[] newArray(int size) {
            return new FundManagerChangesEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
