/*
 * Holds three ints (product id, specification id and buy count) and parcels them in that fixed
 * order. The Parcel constructor reads them back in the same order.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhysicalProduct implements Parcelable {

    public int product_id;
    public int specification_id;
    public int buy_num;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.product_id);
        dest.writeInt(this.specification_id);
        dest.writeInt(this.buy_num);
    }

    public PhysicalProduct() {
    }

    /**
     * All three values are ints, so a mismatch with writeToParcel's order would not fail. It would
     * only swap ids and counts.
     */
    protected PhysicalProduct(Parcel in) {
        this.product_id = in.readInt();
        this.specification_id = in.readInt();
        this.buy_num = in.readInt();
    }

    public static final Creator<PhysicalProduct> CREATOR = new Creator<PhysicalProduct>() {
        @Override
        public PhysicalProduct createFromParcel(Parcel source) {
            return new PhysicalProduct(source);
        }

        @Override
        public PhysicalProduct[] newArray(int size) {
            return new PhysicalProduct[size];
        }
    };
}
