/*
 * Describes one discount line of an order price: name, type, amount, coupon count, a tag, and two
 * flags that mark the first and last entry of a list. All seven fields travel through a Parcel in
 * one fixed order.
 */
package com.qualeno.order.model.price;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscountInfoEntity implements Parcelable {
    /**
     * 优惠名
     */
    public String name;
    /**
     * 优惠类型
     */
    public String type;
    /**
     * 优惠金额
     */
    public int amount;
    /**
     * 使用优惠券数量
     */
    public int available_count;
    public String tag;
    /**
     * 是否是第一个item
     */
    public boolean isFirstItem;
    /**
     * 是否是最后一个item
     */
    public boolean isLastItem;

    /**
     * Returns tag, not type, so callers get the tag even when type is set; a missing tag gives
     * null.
     */
    public String getTypeText() {
        return tag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeInt(this.amount);
        dest.writeInt(this.available_count);
        dest.writeString(this.tag);
        // Each boolean is stored as one byte, 1 for true, and is read back as true for any
        // non-zero byte.
        dest.writeByte(this.isFirstItem ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLastItem ? (byte) 1 : (byte) 0);
    }

    public DiscountInfoEntity() {
    }

    protected DiscountInfoEntity(Parcel in) {
        this.name = in.readString();
        this.type = in.readString();
        this.amount = in.readInt();
        this.available_count = in.readInt();
        this.tag = in.readString();
        this.isFirstItem = in.readByte() != 0;
        this.isLastItem = in.readByte() != 0;
    }

    public static final Creator<DiscountInfoEntity> CREATOR = new Creator<DiscountInfoEntity>() {
        @Override
        public DiscountInfoEntity createFromParcel(Parcel source) {
            return new DiscountInfoEntity(source);
        }

        @Override
        public DiscountInfoEntity[] newArray(int size) {
            return new DiscountInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
