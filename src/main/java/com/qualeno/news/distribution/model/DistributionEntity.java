/*
 * Parcelable pair of strings, a code and its URL. writeToParcel writes distribution_code_url then
 * code, and the Parcel constructor reads them back in that order.
 */
package com.qualeno.news.distribution.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DistributionEntity implements Parcelable {
    public String distribution_code_url;
    public String code;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.distribution_code_url);
        dest.writeString(this.code);
    }

    public DistributionEntity() {
    }

    /**
     * Swapping these two reads would raise no error; the URL and the code would simply trade
     * places.
     */
    protected DistributionEntity(Parcel in) {
        this.distribution_code_url = in.readString();
        this.code = in.readString();
    }

    public static final Parcelable.Creator<DistributionEntity> CREATOR = new Parcelable.Creator<DistributionEntity>() {
        @Override
        public DistributionEntity createFromParcel(Parcel source) {
            return new DistributionEntity(source);
        }

        @Override
        public DistributionEntity[] newArray(int size) {
            return new DistributionEntity[size];
        }
    };
}
