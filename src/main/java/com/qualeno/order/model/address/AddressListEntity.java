/*
 * Wraps a list of address entries in the field Result. The list is written to a Parcel as a typed
 * list and rebuilt through AddressEntity's creator.
 */
package com.qualeno.order.model.address;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AddressListEntity implements Parcelable {

    public List<AddressEntity> Result;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.Result);
    }

    public AddressListEntity() {
    }

    protected AddressListEntity(Parcel in) {
        // A null list written by writeTypedList comes back null here, because createTypedArrayList
        // returns null for it.
        this.Result = in.createTypedArrayList(AddressEntity.CREATOR);
    }

    public static final Creator<AddressListEntity> CREATOR = new Creator<AddressListEntity>() {
        public AddressListEntity createFromParcel(Parcel source) {
            return new AddressListEntity(source);
        }

        public AddressListEntity[] newArray(int size) {
            return new AddressListEntity[size];
        }
    };
}
