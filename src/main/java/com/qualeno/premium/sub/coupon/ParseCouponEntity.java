/*
 * Parsed form of a distribution code: the code, title, product id, the product as an
 * OrderProductEntity, the topic id and the image URI. It travels between components as a
 * Parcelable. writeToParcel and the Parcel constructor must use the same field order. That order
 * is not the declaration order: image_uri comes third. So a new field must go into the same slot
 * in both methods.
 */
package com.qualeno.premium.sub.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.order.model.OrderProductEntity;

/**
 *@desc 兑换码解析
 */

public class ParseCouponEntity implements Parcelable {
    public String distribution_code;
    public String title;
    public String product_id;
    public OrderProductEntity spu;
    public String topic_id;
    public String image_uri;

    public ParseCouponEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.distribution_code);
        dest.writeString(this.title);
        dest.writeString(this.image_uri);
        dest.writeString(this.topic_id);
        dest.writeString(this.product_id);
        // spu is written last. writeParcelable also records its class name, so a null spu reads
        // back as null.
        dest.writeParcelable(this.spu, flags);
    }

    protected ParseCouponEntity(Parcel in) {
        this.distribution_code = in.readString();
        this.title = in.readString();
        this.image_uri = in.readString();
        this.topic_id = in.readString();
        this.product_id = in.readString();
        // The OrderProductEntity class loader lets readParcelable resolve the class name stored by
        // writeParcelable.
        this.spu = in.readParcelable(OrderProductEntity.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel, for single
     * objects and for arrays.
     */
    public static final Parcelable.Creator<ParseCouponEntity> CREATOR = new Parcelable.Creator<ParseCouponEntity>() {
        @Override
        public ParseCouponEntity createFromParcel(Parcel source) {
            return new ParseCouponEntity(source);
        }

        @Override
        public ParseCouponEntity[] newArray(int size) {
            return new ParseCouponEntity[size];
        }
    };
}
