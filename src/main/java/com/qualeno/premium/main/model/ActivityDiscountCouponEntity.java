/*
 * Parcelable model of an activity discount coupon, with an id, a name, a coupon number and a list
 * of member-type strings. writeToParcel writes the three strings and then the list. The Parcel
 * constructor reads them back in the same order, and both sides must keep that order.
 */
package com.qualeno.premium.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ActivityDiscountCouponEntity implements Parcelable {
    public String id;
    public String name;
    public String coupon_no;
    public List<String> limit_member_type;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.coupon_no);
        dest.writeStringList(this.limit_member_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ActivityDiscountCouponEntity() {
    }

    protected ActivityDiscountCouponEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.coupon_no = in.readString();
        // createStringArrayList rebuilds the list that writeStringList wrote, and returns null
        // when null was written.
        this.limit_member_type = in.createStringArrayList();
    }

    public static final Creator<ActivityDiscountCouponEntity> CREATOR = new Creator<ActivityDiscountCouponEntity>() {
        @Override
        public ActivityDiscountCouponEntity createFromParcel(Parcel source) {
            return new ActivityDiscountCouponEntity(source);
        }

        @Override
        public ActivityDiscountCouponEntity[] newArray(int size) {
            return new ActivityDiscountCouponEntity[size];
        }
    };
}
