/*
 * Parcelable holder for a distribution flag and two ints. writeToParcel and the Parcel constructor
 * handle them in one fixed order: flag, then max_back, then period.
 */
package com.qualeno.news.distribution.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckDistributionEntity implements Parcelable {
    public boolean has_distribution;
    public int max_back;
    public int period;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as a single byte, 1 or 0. The Parcel constructor treats any
        // nonzero byte as true.
        dest.writeByte(this.has_distribution ? (byte) 1 : (byte) 0);
        dest.writeInt(this.max_back);
        dest.writeInt(this.period);
    }

    public CheckDistributionEntity() {
    }

    /**
     * The reads must keep the same order as writeToParcel. Reordering only one side would silently
     * swap max_back and period, since both are ints.
     */
    protected CheckDistributionEntity(Parcel in) {
        this.has_distribution = in.readByte() != 0;
        this.max_back = in.readInt();
        this.period = in.readInt();
    }

    public static final Parcelable.Creator<CheckDistributionEntity> CREATOR = new Parcelable.Creator<CheckDistributionEntity>() {
        @Override
        public CheckDistributionEntity createFromParcel(Parcel source) {
            return new CheckDistributionEntity(source);
        }

        @Override
        public CheckDistributionEntity[] newArray(int size) {
            return new CheckDistributionEntity[size];
        }
    };
}
