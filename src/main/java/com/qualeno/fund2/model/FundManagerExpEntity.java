/*
 * Plain parcelable record of one fund a manager has run: name, code, interval, period and
 * performance. FundManagerEntity turns it into a clickable row using name, interval, performance
 * and code; period is carried through parcels but not read there.
 */
package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FundManagerExpEntity implements Parcelable {
    public String name;
    public String code;
    public String interval;
    public String period;
    public double performance;

    /**
     * Write order must match the read order in the Parcel constructor, field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.interval);
        dest.writeString(this.period);
        dest.writeDouble(this.performance);
    }

    public FundManagerExpEntity() {
    }

    protected FundManagerExpEntity(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.interval = in.readString();
        this.period = in.readString();
        this.performance = in.readDouble();
    }

    public static final Parcelable.Creator<FundManagerExpEntity> CREATOR = new Parcelable.Creator<FundManagerExpEntity>() {
        @Override
        public FundManagerExpEntity createFromParcel(Parcel source) {
            return new FundManagerExpEntity(source);
        }

        @Override
        public FundManagerExpEntity[] newArray(int size) {
            return new FundManagerExpEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
