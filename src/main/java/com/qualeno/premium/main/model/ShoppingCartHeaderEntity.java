/*
 * Represents the header row placed before the cart items of one product. It carries the product
 * fields, the group's coupon, and flags for sold-out state, selection and a preceding divider.
 * ShoppingCartListEntity creates it through ShoppingCartEntity.getHeader and sets these flags
 * while grouping items. It is passed between components as a Parcelable.
 */
package com.qualeno.premium.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.order.model.coupon.CouponEntity;

public class ShoppingCartHeaderEntity implements Parcelable,UniqueItem,ValueEquatable{

    public String title;

    public CouponEntity coupon;

    public String uri;

    public int product_id;

    public String product_type;

    /**
     * The list builder sets this to true when a group starts and clears it once any item in the
     * group is not sold out.
     */
    public boolean isSold;

    /**
     * Takes the is_select_buy value of the first item in the group that is not sold out.
     */
    public boolean select;

    /**
     * Set by the list builder when rows already precede this header and the header's first item
     * has no activity.
     */
    public boolean divider;

    @Override
    public String getUniqueId() {
        // Adapter identity is the title alone, so two products with the same title share one key.
        return title;
    }

    @Override
    public boolean equals(Object obj) {
        return false;
    }

    public ShoppingCartHeaderEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The booleans are written as select, isSold, divider, which is not their declaration order.
     * The Parcel constructor reads them in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeParcelable(this.coupon, flags);
        dest.writeString(this.uri);
        dest.writeInt(this.product_id);
        dest.writeString(this.product_type);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSold ? (byte) 1 : (byte) 0);
        dest.writeByte(this.divider ? (byte) 1 : (byte) 0);
    }

    protected ShoppingCartHeaderEntity(Parcel in) {
        this.title = in.readString();
        this.coupon = in.readParcelable(CouponEntity.class.getClassLoader());
        this.uri = in.readString();
        this.product_id = in.readInt();
        this.product_type = in.readString();
        this.select = in.readByte() != 0;
        this.isSold = in.readByte() != 0;
        this.divider = in.readByte() != 0;
    }

    public static final Creator<ShoppingCartHeaderEntity> CREATOR = new Creator<ShoppingCartHeaderEntity>() {
        @Override
        public ShoppingCartHeaderEntity createFromParcel(Parcel source) {
            return new ShoppingCartHeaderEntity(source);
        }

        @Override
        public ShoppingCartHeaderEntity[] newArray(int size) {
            return new ShoppingCartHeaderEntity[size];
        }
    };
}
