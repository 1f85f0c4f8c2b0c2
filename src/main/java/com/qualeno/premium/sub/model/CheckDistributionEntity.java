/*
 * Carries one boolean and two int values through an Android Parcel; the CREATOR rebuilds an
 * instance through the protected Parcel constructor, which reads the fields back in the same order
 * writeToParcel wrote them.
 */
package com.qualeno.premium.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckDistributionEntity implements Parcelable {
    public boolean has_distribution;
    public int max_back;
    public int period;

    public CheckDistributionEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as one byte, 1 for true and 0 for false, and the constructor turns any
        // non-zero byte back into true.
        dest.writeByte(this.has_distribution ? (byte) 1 : (byte) 0);
        dest.writeInt(this.max_back);
        dest.writeInt(this.period);
    }

    /**
     * Reads must follow the write order exactly (byte, then max_back, then period). Swapping the
     * two int reads would silently put each value into the other field.
     */
    protected CheckDistributionEntity(Parcel in) {
        this.has_distribution = in.readByte() != 0;
        this.max_back = in.readInt();
        this.period = in.readInt();
    }

    public static final Parcelable.Creator<CheckDistributionEntity> CREATOR = new Parcelable.Creator<CheckDistributionEntity>() {
        public CheckDistributionEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public CheckDistributionEntity[] newArray(int size) {
            return createArray(size);
        }

        public CheckDistributionEntity createEntity(Parcel in) {
            return new CheckDistributionEntity(in);
        }

        public CheckDistributionEntity[] createArray(int size) {
            return new CheckDistributionEntity[size];
        }
    };
}
