/*
 * Coupon or discount record with a type, price, id and display text, built through a fluent
 * Builder or read back from a Parcel. Its unique id, used by adapters through UniqueItem, comes
 * only from the type and price.
 */
package com.qualeno.order.model.price;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

// 优惠券
public class DiscountEntity implements Parcelable, UniqueItem {

    public DiscountEntity() {
    }

    /**
     * DISCOUNT and FULL_OFF are the values defined here for discountType; the default 0 equals
     * DISCOUNT.
     */
    public static final int DISCOUNT = 0;
    public static final int FULL_OFF = 1;
    public int discountType = 0; // 类型

    public int discountPrice; // 价格

    public int discountId;
    public String discountTv;

    @Override
    public String getUniqueId() {
        // Concatenates type and price with no separator, so type 1 and price 50 give "150".
        // discountId and discountTv are not included, so entries that differ only in those share
        // an id.
        return String.valueOf(discountType) + discountPrice;
    }

    public static class Builder {
        private int type  = 0;
        private int price ;
        private int id;
        private String tv;

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setPrice(int price) {
            this.price = price;
            return this;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setTv(String tv) {
            this.tv = tv;
            return this;
        }

        /**
         * Fields never set keep their defaults: type 0, price 0, id 0, text null.
         */
        public DiscountEntity build() {
            DiscountEntity entity = new DiscountEntity();
            entity.discountType = type;
            entity.discountPrice = price;
            entity.discountTv = tv;
            entity.discountId = id;
            return entity;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read constructor must read these in the same order: type, price, id, then text.
        dest.writeInt(this.discountType);
        dest.writeInt(this.discountPrice);
        dest.writeInt(this.discountId);
        dest.writeString(this.discountTv);
    }

    protected DiscountEntity(Parcel in) {
        this.discountType = in.readInt();
        this.discountPrice = in.readInt();
        this.discountId = in.readInt();
        this.discountTv = in.readString();
    }

    public static final Parcelable.Creator<DiscountEntity> CREATOR = new Parcelable.Creator<DiscountEntity>() {
        @Override
        public DiscountEntity createFromParcel(Parcel source) {
            return new DiscountEntity(source);
        }

        @Override
        public DiscountEntity[] newArray(int size) {
            return new DiscountEntity[size];
        }
    };
}
