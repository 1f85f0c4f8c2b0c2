/*
 * Pairs an id with a user coupon id, both held as ints, and passes them through a Parcel in the
 * order id, then user_coupon_id.
 */
package com.qualeno.order.model.price;

import android.os.Parcel;
import android.os.Parcelable;

public class CartCouponIdEntity implements Parcelable {
    public int id;
    public int user_coupon_id;

    public CartCouponIdEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads the two ints back in this same order; swapping either side swaps
        // the values.
        dest.writeInt(this.id);
        dest.writeInt(this.user_coupon_id);
    }

    protected CartCouponIdEntity(Parcel in) {
        this.id = in.readInt();
        this.user_coupon_id = in.readInt();
    }

    public static final Parcelable.Creator<CartCouponIdEntity> CREATOR = new Parcelable.Creator<CartCouponIdEntity>() {
        @Override
        public CartCouponIdEntity createFromParcel(Parcel source) {
            return new CartCouponIdEntity(source);
        }

        @Override
        public CartCouponIdEntity[] newArray(int size) {
            return new CartCouponIdEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
