/*
 * Carries a page of coupon records for a list. fastjson fills items from the "coupon_list" key,
 * and getResults and setResults give BaseListEntity access to that same list. It also parcels
 * itself, writing isShown before the records.
 */
package com.qualeno.order.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class CouponListEntity extends BaseListEntity<CouponInfoEntity> implements Parcelable {

    @JSONField(name = "coupon_list")
    public List<CouponInfoEntity> items;
    public boolean isShown;

    @Override
    public List<CouponInfoEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<CouponInfoEntity> list) {
        items = list;
    }

    public CouponListEntity() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isShown ? (byte) 1 : (byte) 0);
        // writeTypedList stores the elements without class names, so reading needs
        // CouponInfoEntity.CREATOR, and isShown must stay first in both methods.
        dest.writeTypedList(this.items);
    }

    protected CouponListEntity(Parcel in) {
        this.isShown = in.readByte() != 0;
        this.items = in.createTypedArrayList(CouponInfoEntity.CREATOR);
    }

    public static final Parcelable.Creator<CouponListEntity> CREATOR = new Parcelable.Creator<CouponListEntity>() {
        @Override
        public CouponListEntity createFromParcel(Parcel source) {
            return new CouponListEntity(source);
        }

        @Override
        public CouponListEntity[] newArray(int size) {
            return new CouponListEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
