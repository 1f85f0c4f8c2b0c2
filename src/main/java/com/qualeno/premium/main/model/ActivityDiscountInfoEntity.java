/*
 * Parcelable model of an activity's member discount: an int discount amount, a link, display text,
 * and the user's received coupons as ActDisCouponWrapEntity items. writeToParcel and the Parcel
 * constructor use the same order: the int first, then the two strings, then the typed list.
 */
package com.qualeno.premium.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 活动优惠信息
 */

public class ActivityDiscountInfoEntity implements Parcelable {
    public int vip_discount;//活动会员优惠价格
    public String vip_discount_uri;
    public String vip_discount_text;//会员优惠文案
    public List<ActDisCouponWrapEntity> coupon_list;//[{coupon:{id:'',name:'',coupon_no:''},id:"",user_id:"",recv_time:"",use_time:"",order_no:""}]

    public ActivityDiscountInfoEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.vip_discount);
        dest.writeString(this.vip_discount_uri);
        dest.writeString(this.vip_discount_text);
        dest.writeTypedList(this.coupon_list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ActivityDiscountInfoEntity(Parcel in) {
        this.vip_discount = in.readInt();
        this.vip_discount_uri = in.readString();
        this.vip_discount_text = in.readString();
        // The typed list is rebuilt through ActDisCouponWrapEntity.CREATOR, which in turn reads
        // each nested coupon.
        this.coupon_list = in.createTypedArrayList(ActDisCouponWrapEntity.CREATOR);
    }

    public static final Creator<ActivityDiscountInfoEntity> CREATOR = new Creator<ActivityDiscountInfoEntity>() {
        @Override
        public ActivityDiscountInfoEntity createFromParcel(Parcel source) {
            return new ActivityDiscountInfoEntity(source);
        }

        @Override
        public ActivityDiscountInfoEntity[] newArray(int size) {
            return new ActivityDiscountInfoEntity[size];
        }
    };
}
