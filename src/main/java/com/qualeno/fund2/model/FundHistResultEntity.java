/*
 * Holds one row of historical results, with a cycle label, a rate and a rank, all as strings. The
 * row can be parceled, and its cycle label serves as its list identity.
 */
package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class FundHistResultEntity implements Parcelable,UniqueItem {

    /**
     * Serves as the unique id, so two rows with the same cycle report the same id.
     */
    public String index_cycle;
    public String rate;
    public String rank;

    @Override
    public String getUniqueId() {//取index_cycle
        // Returns null when index_cycle was never set.
        return index_cycle;
    }

    public FundHistResultEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as index_cycle, rate, rank. The Parcel constructor must read them in this order.
        dest.writeString(this.index_cycle);
        dest.writeString(this.rate);
        dest.writeString(this.rank);
    }

    protected FundHistResultEntity(Parcel in) {
        this.index_cycle = in.readString();
        this.rate = in.readString();
        this.rank = in.readString();
    }

    /**
     * Android's Parcelable contract needs this static CREATOR to rebuild rows through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<FundHistResultEntity> CREATOR = new Parcelable.Creator<FundHistResultEntity>() {
        @Override
        public FundHistResultEntity createFromParcel(Parcel source) {
            return new FundHistResultEntity(source);
        }

        @Override
        public FundHistResultEntity[] newArray(int size) {
            return new FundHistResultEntity[size];
        }
    };
}
