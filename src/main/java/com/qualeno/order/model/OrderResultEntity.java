/*
 * Parcels an order number and an order status string. writeToParcel and the Parcel constructor
 * must keep the same two-field order.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderResultEntity implements Parcelable {

    public String order_no;
    public String order_status;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_no);
        dest.writeString(this.order_status);
    }

    public OrderResultEntity() {
    }

    /**
     * Reads order_no and then order_status. Swapping either side swaps the two values without any
     * error.
     */
    protected OrderResultEntity(Parcel in) {
        this.order_no = in.readString();
        this.order_status = in.readString();
    }

    public static final Creator<OrderResultEntity> CREATOR = new Creator<OrderResultEntity>() {
        @Override
        public OrderResultEntity createFromParcel(Parcel source) {
            return new OrderResultEntity(source);
        }

        @Override
        public OrderResultEntity[] newArray(int size) {
            return new OrderResultEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
