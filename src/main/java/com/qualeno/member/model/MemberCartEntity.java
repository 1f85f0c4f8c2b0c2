/*
 * Represents one line of a member shopping cart. It holds product and spec ids, price, quantity,
 * titles and links, and flags for physical-product binding, for renewal and for whether the line
 * is chosen for purchase. It also holds an optional spec, coupon and activity. writeToParcel and
 * the parcel constructor list all nineteen fields in the same order. Booleans go as bytes, and the
 * three nested objects go as Parcelables read back through their own class loaders.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.global.model.purchased.ProductActivity;
import com.qualeno.global.model.purchased.SpecsEntity;
import com.qualeno.order.model.coupon.CouponEntity;

public class MemberCartEntity implements Parcelable {

    public int id;
    public int product_id;
    public String product_type;
    public int price;
    public int quantity;
    public int spu_id;
    public int spec_id;
    public String title;
    public String sub_title;
    public int commodity_id;
    public String commodity_type;
    public String image_uri;
    public String uri;

    public boolean is_bind_physical_product;
    public boolean is_renewal;
    public SpecsEntity spec;
    // 是否被选中购买
    public boolean is_select_buy;

    /**
     * Written with writeParcelable, which also records the class name, so a null coupon
     * round-trips as null.
     */
    public CouponEntity coupon;

    public ProductActivity activity;

    public MemberCartEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.product_id);
        dest.writeString(this.product_type);
        dest.writeInt(this.price);
        dest.writeInt(this.quantity);
        dest.writeInt(this.spu_id);
        dest.writeInt(this.spec_id);
        dest.writeString(this.title);
        dest.writeString(this.sub_title);
        dest.writeInt(this.commodity_id);
        dest.writeString(this.commodity_type);
        dest.writeString(this.image_uri);
        dest.writeString(this.uri);
        dest.writeByte(this.is_bind_physical_product ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_renewal ? (byte) 1 : (byte) 0);
        // spec is written between is_renewal and is_select_buy, and the reader must keep that
        // exact position. Parcel reads go by position, so a moved write would misread every later
        // field.
        dest.writeParcelable(this.spec, flags);
        dest.writeByte(this.is_select_buy ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.coupon, flags);
        dest.writeParcelable(this.activity, flags);
    }

    protected MemberCartEntity(Parcel in) {
        this.id = in.readInt();
        this.product_id = in.readInt();
        this.product_type = in.readString();
        this.price = in.readInt();
        this.quantity = in.readInt();
        this.spu_id = in.readInt();
        this.spec_id = in.readInt();
        this.title = in.readString();
        this.sub_title = in.readString();
        this.commodity_id = in.readInt();
        this.commodity_type = in.readString();
        this.image_uri = in.readString();
        this.uri = in.readString();
        this.is_bind_physical_product = in.readByte() != 0;
        this.is_renewal = in.readByte() != 0;
        // Each nested object is read with its own class's loader, so that readParcelable can find
        // the matching CREATOR for the stored class name.
        this.spec = in.readParcelable(SpecsEntity.class.getClassLoader());
        this.is_select_buy = in.readByte() != 0;
        this.coupon = in.readParcelable(CouponEntity.class.getClassLoader());
        this.activity = in.readParcelable(ProductActivity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MemberCartEntity> CREATOR = new Parcelable.Creator<MemberCartEntity>() {
        @Override
        public MemberCartEntity createFromParcel(Parcel source) {
            return new MemberCartEntity(source);
        }

        @Override
        public MemberCartEntity[] newArray(int size) {
            return new MemberCartEntity[size];
        }
    };
}
