/*
 * Describes one discount that applies to the whole order, as held in the global_coupon field of
 * the confirm-price model: an id, an amount, an available count and a coupon number.
 */
package com.qualeno.order.model.price;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscountAllEntity implements Parcelable {

    /**
     * 优惠ID
     */
    public int id;
    /**
     * 优惠金额
     */
    public int amount;
    /**
     * 可用数量
     */
    public int available_count;

    /**
     * 优惠券号码
     */
    public String coupon_no;

    public DiscountAllEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three ints go first and the coupon number last, and the constructor reads them in
        // that same order.
        dest.writeInt(this.id);
        dest.writeInt(this.amount);
        dest.writeInt(this.available_count);
        dest.writeString(this.coupon_no);
    }

    protected DiscountAllEntity(Parcel in) {
        this.id = in.readInt();
        this.amount = in.readInt();
        this.available_count = in.readInt();
        this.coupon_no = in.readString();
    }

    public static final Parcelable.Creator<DiscountAllEntity> CREATOR = new Parcelable.Creator<DiscountAllEntity>() {
        @Override
        public DiscountAllEntity createFromParcel(Parcel source) {
            return new DiscountAllEntity(source);
        }

        @Override
        public DiscountAllEntity[] newArray(int size) {
            return new DiscountAllEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
