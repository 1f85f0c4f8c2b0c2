/*
 * Carries a premium topic's product between screens as a Parcelable: writeToParcel flattens the
 * seventeen fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. Booleans travel as one byte each, 1 or 0, end_time_timestamp as a
 * long, and the rest as strings and ints.
 */
package com.qualeno.global.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The product of a premium topic: prices in fen (the lowest one when it has several products),
 * subscription period, paid state and its end time in seconds, sales counts and texts.
 */
public class PremiumProductEntity implements Parcelable {
    public String title;
    public String sub_title;
    public String author;
    public String description;
    public String discount_text;
    public int price;
    public int renewal_price;
    public int min_product_price;
    public boolean is_multi_products;
    public int period;
    public boolean is_paid;
    public boolean is_can_renewal;
    public long end_time_timestamp;
    public int bought_count;
    public int weekly_bought_count;
    public boolean is_audio;
    public boolean is_video;

    /**
     * Android calls createFromParcel to rebuild an instance from an Intent or Bundle, and newArray
     * for arrays of it; the field must stay public static and keep the name CREATOR to be found.
     */
    public static final Creator<PremiumProductEntity> CREATOR = new Creator<PremiumProductEntity>() {
        @Override
        public PremiumProductEntity createFromParcel(Parcel source) {
            return new PremiumProductEntity(source);
        }

        @Override
        public PremiumProductEntity[] newArray(int size) {
            return new PremiumProductEntity[size];
        }
    };

    public PremiumProductEntity() {
    }

    /**
     * The parcel holds values without tags or names, so each read must sit at the same position as
     * its write in writeToParcel. Moving or adding a field on one side only shifts every later
     * value; price would then receive renewal_price.
     */
    protected PremiumProductEntity(Parcel in) {
        this.title = in.readString();
        this.sub_title = in.readString();
        this.author = in.readString();
        this.description = in.readString();
        this.discount_text = in.readString();
        this.price = in.readInt();
        this.renewal_price = in.readInt();
        this.min_product_price = in.readInt();
        // Any non-zero byte counts as true; writeToParcel writes 1 for true and 0 for false, so
        // is_paid true goes out as 1 and comes back true.
        this.is_multi_products = in.readByte() != 0;
        this.period = in.readInt();
        this.is_paid = in.readByte() != 0;
        this.is_can_renewal = in.readByte() != 0;
        this.end_time_timestamp = in.readLong();
        this.bought_count = in.readInt();
        this.weekly_bought_count = in.readInt();
        this.is_audio = in.readByte() != 0;
        this.is_video = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.sub_title);
        dest.writeString(this.author);
        dest.writeString(this.description);
        dest.writeString(this.discount_text);
        dest.writeInt(this.price);
        dest.writeInt(this.renewal_price);
        dest.writeInt(this.min_product_price);
        // One byte per flag, matched by the readByte() != 0 checks in the Parcel constructor.
        dest.writeByte(this.is_multi_products ? (byte) 1 : (byte) 0);
        dest.writeInt(this.period);
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_can_renewal ? (byte) 1 : (byte) 0);
        dest.writeLong(this.end_time_timestamp);
        dest.writeInt(this.bought_count);
        dest.writeInt(this.weekly_bought_count);
        dest.writeByte(this.is_audio ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_video ? (byte) 1 : (byte) 0);
    }
}
