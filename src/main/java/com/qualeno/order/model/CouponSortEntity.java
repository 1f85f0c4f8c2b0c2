/*
 * One sort option with id, display text, parameter, value and a selected flag, which can be
 * parceled and compared by content. equals compares toString output, so all five fields, select
 * included, decide equality.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.ValueEquatable;

public class CouponSortEntity implements Parcelable, ValueEquatable {
    public String id;
    public String text;
    public String param;
    public String value;
    public boolean select;
    
    /**
     * Returns this so the flag can be set inside a chained call; it changes this instance, so its
     * equals result changes too.
     */
    public CouponSortEntity select(boolean select) {
        this.select = select;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CouponSortEntity){
            // Equal fields produce identical toString text, so the two entries compare equal; a
            // single differing field, even select alone, makes them unequal.
            return TextUtils.equals(toString(),obj.toString());
        }
        // For any other type, or null, this falls back to Object identity, which cannot match a
        // non-CouponSortEntity, so the result is false.
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return "CouponSortEntity{" +
                "id='" + id + '\'' +
                ", text='" + text + '\'' +
                ", param='" + param + '\'' +
                ", value='" + value + '\'' +
                ", select=" + select +
                '}';
    }

    /**
     * Leaves id null and select false.
     */
    public CouponSortEntity(String text, String param, String value) {
        this.text = text;
        this.param = param;
        this.value = value;
    }

    public CouponSortEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.text);
        dest.writeString(this.param);
        dest.writeString(this.value);
        // The boolean travels as one byte, 1 or 0; the reader takes any nonzero byte as true.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    protected CouponSortEntity(Parcel in) {
        this.id = in.readString();
        this.text = in.readString();
        this.param = in.readString();
        this.value = in.readString();
        this.select = in.readByte() != 0;
    }

    public static final Creator<CouponSortEntity> CREATOR = new Creator<CouponSortEntity>() {
        @Override
        public CouponSortEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public CouponSortEntity[] newArray(int size) {
            return newTypedArray(size);
        }

        public CouponSortEntity createEntity(Parcel in) {
            return new CouponSortEntity(in);
        }

        public CouponSortEntity[] newTypedArray(int size) {
            return new CouponSortEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
