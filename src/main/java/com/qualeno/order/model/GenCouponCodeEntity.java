/*
 * A generated coupon code with product name and amount, which can be parceled and cloned. clone
 * builds a new instance by hand and copies all three fields.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GenCouponCodeEntity implements Parcelable, Cloneable {

    public String coupon_code;
    public String product_name;
    public int amount;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coupon_code);
        dest.writeString(this.product_name);
        // amount is written last as an int, matching the last read in the Parcel constructor.
        dest.writeInt(this.amount);
    }

    public GenCouponCodeEntity() {
    }

    protected GenCouponCodeEntity(Parcel in) {
        this.coupon_code = in.readString();
        this.product_name = in.readString();
        this.amount = in.readInt();
    }

    public static final Creator<GenCouponCodeEntity> CREATOR = new Creator<GenCouponCodeEntity>() {
        @Override
        public GenCouponCodeEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public GenCouponCodeEntity[] newArray(int size) {
            return newTypedArray(size);
        }

        public GenCouponCodeEntity createEntity(Parcel in) {
            return new GenCouponCodeEntity(in);
        }

        public GenCouponCodeEntity[] newTypedArray(int size) {
            return new GenCouponCodeEntity[size];
        }
    };

    /**
     * Builds the copy directly, so it never throws CloneNotSupportedException and callers get the
     * concrete type without a cast. Sharing the String references still gives an independent copy,
     * since Strings cannot change.
     */
    @Override
    public GenCouponCodeEntity clone() {
        GenCouponCodeEntity entity = new GenCouponCodeEntity();
        entity.coupon_code = coupon_code;
        entity.amount = amount;
        entity.product_name = product_name;
        return entity;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
