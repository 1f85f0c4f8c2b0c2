/*
 * Carries two int ids and a type string through a Parcel in the order int, string, int.
 * writeToParcel and the Parcel constructor must keep that order, and CREATOR rebuilds single
 * instances and arrays.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VirtualProduct implements Parcelable {
    public int product_id;
    public String product_type;
    public int spu_id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.product_id);
        dest.writeString(this.product_type);
        dest.writeInt(this.spu_id);
    }

    public VirtualProduct() {
    }

    protected VirtualProduct(Parcel in) {
        // product_id and spu_id are both ints, so reading them in the wrong order swaps the two
        // ids without error. Reading a string where an int was written misaligns every later read
        // instead.
        this.product_id = in.readInt();
        this.product_type = in.readString();
        this.spu_id = in.readInt();
    }

    public static final Parcelable.Creator<VirtualProduct> CREATOR = new Parcelable.Creator<VirtualProduct>() {
        public VirtualProduct parseVirtualProduct(Parcel source) {return new VirtualProduct(source);}

        public VirtualProduct[] newVirtualProductArray(int size) {return new VirtualProduct[size];}

        @Override
        public VirtualProduct createFromParcel(Parcel source) {
            return parseVirtualProduct(source);
        }
        @Override
        public VirtualProduct[] newArray(int size) {
            return newVirtualProductArray(size);
        }
    };
}
