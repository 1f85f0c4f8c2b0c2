/*
 * Parcelable holder for one coupon a user received in an activity: the coupon itself, plus ids,
 * and the receive time, use time and order number as strings. writeToParcel and the Parcel
 * constructor must use the same field order: coupon first, then id, user_id, recv_time, use_time
 * and order_no.
 */
package com.qualeno.premium.main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 活动优惠券封装类
 */

public class ActDisCouponWrapEntity implements Parcelable {
    public String id;
    public String user_id;
    public ActivityDiscountCouponEntity coupon;
    public String recv_time;//领取时间
    public String use_time;//使用时间
    public String order_no;//使用时的订单号

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.coupon, flags);
        dest.writeString(this.id);
        dest.writeString(this.user_id);
        dest.writeString(this.recv_time);
        dest.writeString(this.use_time);
        dest.writeString(this.order_no);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ActDisCouponWrapEntity() {
    }

    protected ActDisCouponWrapEntity(Parcel in) {
        // The nested coupon is read with its own class's loader, so Parcel can find that class's
        // CREATOR.
        this.coupon = in.readParcelable(ActivityDiscountCouponEntity.class.getClassLoader());
        this.id = in.readString();
        this.user_id = in.readString();
        this.recv_time = in.readString();
        this.use_time = in.readString();
        this.order_no = in.readString();
    }

    public static final Creator<ActDisCouponWrapEntity> CREATOR = new Creator<ActDisCouponWrapEntity>() {
        @Override
        public ActDisCouponWrapEntity createFromParcel(Parcel source) {
            return new ActDisCouponWrapEntity(source);
        }

        @Override
        public ActDisCouponWrapEntity[] newArray(int size) {
            return new ActDisCouponWrapEntity[size];
        }
    };
}
