/*
 * Parcels an order type string followed by a nested ReadBonusEntity. Both sides write and read
 * them in that order.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderSuccessInfoEntity implements Parcelable {
    public String order_type;

    public ReadBonusEntity read_bonus;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_type);
        // writeParcelable stores the nested class name, so a null read_bonus reads back as null.
        // The constructor resolves the class with ReadBonusEntity's class loader.
        dest.writeParcelable(this.read_bonus, flags);
    }

    public OrderSuccessInfoEntity() {
    }

    protected OrderSuccessInfoEntity(Parcel in) {
        this.order_type = in.readString();
        this.read_bonus = in.readParcelable(ReadBonusEntity.class.getClassLoader());
    }

    public static final Creator<OrderSuccessInfoEntity> CREATOR = new Creator<OrderSuccessInfoEntity>() {
        @Override
        public OrderSuccessInfoEntity createFromParcel(Parcel source) {
            return new OrderSuccessInfoEntity(source);
        }

        @Override
        public OrderSuccessInfoEntity[] newArray(int size) {
            return new OrderSuccessInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
