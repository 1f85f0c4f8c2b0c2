/*
 * Holds four int totals (total price, origin price, discount price and goods count) with no logic
 * beyond moving them through a Parcel.
 */
package com.qualeno.order.model.price;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfirmTotalPriceEntity implements Parcelable {
    public int totalPrice;
    public int origin_price;
    public int discount_price;
    public int goodsCount;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads these four ints in this same order. Reordering either side mixes
        // up the amounts without any error, since all four share one type.
        dest.writeInt(this.totalPrice);
        dest.writeInt(this.origin_price);
        dest.writeInt(this.discount_price);
        dest.writeInt(this.goodsCount);
    }

    public ConfirmTotalPriceEntity() {
    }

    protected ConfirmTotalPriceEntity(Parcel in) {
        this.totalPrice = in.readInt();
        this.origin_price = in.readInt();
        this.discount_price = in.readInt();
        this.goodsCount = in.readInt();
    }

    public static final Creator<ConfirmTotalPriceEntity> CREATOR = new Creator<ConfirmTotalPriceEntity>() {
        @Override
        public ConfirmTotalPriceEntity createFromParcel(Parcel source) {
            return new ConfirmTotalPriceEntity(source);
        }

        @Override
        public ConfirmTotalPriceEntity[] newArray(int size) {
            return new ConfirmTotalPriceEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
