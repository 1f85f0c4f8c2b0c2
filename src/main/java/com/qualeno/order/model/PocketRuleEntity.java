/*
 * Holds two price bounds in cents, a flag, and several display and link strings, and moves them
 * between Android components as a Parcel. writeToParcel writes the eight fields in a fixed order,
 * and the Parcel constructor reads them back in that same order, so the two lists must always
 * change together. The framework uses CREATOR to rebuild single instances and arrays.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PocketRuleEntity implements Parcelable {
    public String distribution_uri;
    public String invite_uri;
    public String maxPriceDesc;
    public long maxPriceByCent;
    public long minPriceByCent;
    public boolean open_activity;
    public String rule_uri;
    public String title;

    public PocketRuleEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.distribution_uri);
        dest.writeString(this.invite_uri);
        dest.writeString(this.maxPriceDesc);
        dest.writeLong(this.maxPriceByCent);
        dest.writeLong(this.minPriceByCent);
        // The flag travels as one byte, with true written as 1 and false as 0.
        dest.writeByte(this.open_activity ? (byte) 1 : (byte) 0);
        dest.writeString(this.rule_uri);
        dest.writeString(this.title);
    }

    protected PocketRuleEntity(Parcel in) {
        this.distribution_uri = in.readString();
        this.invite_uri = in.readString();
        this.maxPriceDesc = in.readString();
        // Both price fields are longs, so swapping these two reads would silently exchange the
        // bounds instead of failing.
        this.maxPriceByCent = in.readLong();
        this.minPriceByCent = in.readLong();
        // Any nonzero byte reads as true, which matches the 1/0 encoding used on write.
        this.open_activity = in.readByte() != 0;
        this.rule_uri = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<PocketRuleEntity> CREATOR = new Parcelable.Creator<PocketRuleEntity>() {
        public PocketRuleEntity parsePocketRuleEntity(Parcel source) {return new PocketRuleEntity(source);}

        public PocketRuleEntity[] newPocketRuleEntityArray(int size) {return new PocketRuleEntity[size];}

        @Override
        public PocketRuleEntity createFromParcel(Parcel source) {
            return parsePocketRuleEntity(source);
        }
        @Override
        public PocketRuleEntity[] newArray(int size) {
            return newPocketRuleEntityArray(size);
        }
    };
}
