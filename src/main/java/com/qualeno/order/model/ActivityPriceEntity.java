/*
 * Holds one price record (discount, price, original price and discount text) and moves it through
 * a Parcel. writeToParcel writes the four fields and the Parcel constructor reads them back in the
 * same order. CREATOR builds instances through createEntity and arrays through newTypedArray.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityPriceEntity implements Parcelable {

    public int discount;
    public int price;
    public int original_price;
    public String discount_text;

    public ActivityPriceEntity() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values carry no names, so this order must match the reads in the Parcel
        // constructor; swapping two int writes would silently swap discount and price.
        dest.writeInt(this.discount);
        dest.writeInt(this.price);
        dest.writeInt(this.original_price);
        dest.writeString(this.discount_text);
    }

    protected ActivityPriceEntity(Parcel in) {
        this.discount = in.readInt();
        this.price = in.readInt();
        this.original_price = in.readInt();
        this.discount_text = in.readString();
    }

    public static final Creator<ActivityPriceEntity> CREATOR = new Creator<ActivityPriceEntity>() {
        @Override
        public ActivityPriceEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public ActivityPriceEntity[] newArray(int size) {
            return newTypedArray(size);
        }

        public ActivityPriceEntity createEntity(Parcel in) {
            return new ActivityPriceEntity(in);
        }

        public ActivityPriceEntity[] newTypedArray(int size) {
            return new ActivityPriceEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the written data holds no special objects such as file descriptors.
        return 0;
    }
}
