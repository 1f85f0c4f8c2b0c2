/*
 * Wraps a CouponEntity with one user's record of it: receive and use times, an order number and a
 * local select flag. getUniqueId uses the record id, and equals compares the nested coupon and the
 * flag. The whole record, coupon included, can be written to and read from a Parcel.
 */
package com.qualeno.order.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;

public class CouponInfoEntity implements Parcelable, UniqueItem,ValueEquatable{
    public String id;
    public String user_id;
    public long recv_time;
    public long use_time;
    public String order_no;
    public CouponEntity coupon;
    public boolean select;
    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof CouponInfoEntity){
            if(coupon!=null){
                if(((CouponInfoEntity) obj).coupon!=null){
                    return ((CouponInfoEntity) obj).coupon.equals(coupon)&&((CouponInfoEntity) obj).select==select;
                }
            }
        }
        return super.equals(obj);
    }

    public CouponInfoEntity() {
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.user_id);
        dest.writeLong(this.recv_time);
        dest.writeLong(this.use_time);
        dest.writeString(this.order_no);
        // writeParcelable stores the coupon's class name, so the constructor reads it back with
        // CouponEntity's class loader; a null coupon comes back as null.
        dest.writeParcelable(this.coupon, flags);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    protected CouponInfoEntity(Parcel in) {
        this.id = in.readString();
        this.user_id = in.readString();
        this.recv_time = in.readLong();
        this.use_time = in.readLong();
        this.order_no = in.readString();
        this.coupon = in.readParcelable(CouponEntity.class.getClassLoader());
        this.select = in.readByte() != 0;
    }

    public static final Creator<CouponInfoEntity> CREATOR = new Creator<CouponInfoEntity>() {
        @Override
        public CouponInfoEntity createFromParcel(Parcel source) {
            return new CouponInfoEntity(source);
        }

        @Override
        public CouponInfoEntity[] newArray(int size) {
            return new CouponInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
