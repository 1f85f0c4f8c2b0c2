/*
 * Holds one saved address or contact entry. It writes its fields to a Parcel and reads them back
 * in a fixed order. It gives list adapters a key from its id and an equality built from all its
 * fields.
 */
package com.qualeno.order.model.address;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;

public class AddressEntity implements Parcelable,UniqueItem,ValueEquatable {
    /**
     * Starts at -1 until assigned, so an unset entry's key is "AddressEntity_-1".
     */
    public int id = -1;
    public String address;
    public String city;
    public boolean is_default;
    public String phone_number;
    public String receiver;
    public String user_id;
    public String type;


    //区分当前地址是地址还是联系人
    public boolean isContact(){
        // A null type is not equal to "contacts", so an entry with no type counts as an address.
        return TextUtils.equals("contacts",type);
    }


    @Override
    public String getUniqueId() {
        return "AddressEntity_"+id;
    }


    @Override
    public boolean equals(Object obj) {
      // Two objects match when their toString strings match, so an object of another class with
      // the same string also matches.
      return  obj != null && TextUtils.equals(toString(),obj.toString());
    }

    @Override
    public String toString() {
        // Fields are joined with no separator, and null fields appear as "null". For example, id
        // 3, address "Main St", city "X" and default false begin "3Main StXfalse", followed by
        // user_id, receiver, phone and type.
        return id+address+city+is_default+user_id+receiver+phone_number+type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these in exactly this order. The boolean is written as
        // one byte.
        dest.writeInt(this.id);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeByte(this.is_default ? (byte) 1 : (byte) 0);
        dest.writeString(this.phone_number);
        dest.writeString(this.receiver);
        dest.writeString(this.user_id);
        dest.writeString(this.type);
    }

    public AddressEntity() {
    }

    protected AddressEntity(Parcel in) {
        this.id = in.readInt();
        this.address = in.readString();
        this.city = in.readString();
        this.is_default = in.readByte() != 0;
        this.phone_number = in.readString();
        this.receiver = in.readString();
        this.user_id = in.readString();
        this.type = in.readString();
    }

    public static final Creator<AddressEntity> CREATOR = new Creator<AddressEntity>() {
        public AddressEntity createFromParcel(Parcel source) {
            return new AddressEntity(source);
        }

        public AddressEntity[] newArray(int size) {
            return new AddressEntity[size];
        }
    };
}
