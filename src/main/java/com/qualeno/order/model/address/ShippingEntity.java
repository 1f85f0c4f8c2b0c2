/*
 * Carries one shipping address through a Parcel. It holds the same kinds of fields as
 * AddressEntity but uses a string id and has no type. Its Parcel layout also differs from
 * AddressEntity's, so neither can be read as the other.
 */
package com.qualeno.order.model.address;

import android.os.Parcel;
import android.os.Parcelable;

public class ShippingEntity implements Parcelable {
    public String id;
    public String user_id;
    public String receiver;
    public String phone_number;
    public String address;
    public String city;
    public boolean is_default;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, user_id, receiver, phone, address, city, then the default flag. The
        // constructor below must read them in the same sequence.
        dest.writeString(this.id);
        dest.writeString(this.user_id);
        dest.writeString(this.receiver);
        dest.writeString(this.phone_number);
        dest.writeString(this.address);
        dest.writeString(this.city);
        // The flag is written as a byte of 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.is_default ? (byte) 1 : (byte) 0);
    }

    public ShippingEntity() {
    }

    protected ShippingEntity(Parcel in) {
        this.id = in.readString();
        this.user_id = in.readString();
        this.receiver = in.readString();
        this.phone_number = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.is_default = in.readByte() != 0;
    }

    public static final Creator<ShippingEntity> CREATOR = new Creator<ShippingEntity>() {
        public ShippingEntity createFromParcel(Parcel source) {
            return new ShippingEntity(source);
        }

        public ShippingEntity[] newArray(int size) {
            return new ShippingEntity[size];
        }
    };
}
