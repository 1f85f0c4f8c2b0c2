/*
 * Pairs two strings and makes them Parcelable, so an instance can travel in an Intent or Bundle
 * and be rebuilt by CREATOR through the protected Parcel constructor.
 */
package com.qualeno.premium.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DistributionEntity implements Parcelable {
    public String distribution_code_url;
    public String code;

    public DistributionEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.distribution_code_url);
        dest.writeString(this.code);
    }

    /**
     * Reads distribution_code_url first and code second, matching writeToParcel. Both are plain
     * strings, so a swapped order would go unnoticed.
     */
    protected DistributionEntity(Parcel in) {
        this.distribution_code_url = in.readString();
        this.code = in.readString();
    }

    public static final Parcelable.Creator<DistributionEntity> CREATOR = new Parcelable.Creator<DistributionEntity>() {
        public DistributionEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public DistributionEntity[] newArray(int size) {
            return createArray(size);
        }

        public DistributionEntity createEntity(Parcel in) {
            return new DistributionEntity(in);
        }

        public DistributionEntity[] createArray(int size) {
            return new DistributionEntity[size];
        }
    };
}
