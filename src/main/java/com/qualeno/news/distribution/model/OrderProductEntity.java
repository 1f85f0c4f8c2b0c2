/*
 * Parcelable pair of ints, price then period, written and read back in that order. Both are 0 when
 * the no-argument constructor is used.
 */
package com.qualeno.news.distribution.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderProductEntity implements Parcelable {
    public int price;
    public int period;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.price);
        dest.writeInt(this.period);
    }

    public OrderProductEntity() {
    }

    /**
     * The reads must follow the write order; because both are ints, a swap would silently exchange
     * price and period.
     */
    protected OrderProductEntity(Parcel in) {
        this.price = in.readInt();
        this.period = in.readInt();
    }

    public static final Parcelable.Creator<OrderProductEntity> CREATOR = new Parcelable.Creator<OrderProductEntity>() {
        @Override
        public OrderProductEntity createFromParcel(Parcel source) {
            return new OrderProductEntity(source);
        }

        @Override
        public OrderProductEntity[] newArray(int size) {
            return new OrderProductEntity[size];
        }
    };
}
