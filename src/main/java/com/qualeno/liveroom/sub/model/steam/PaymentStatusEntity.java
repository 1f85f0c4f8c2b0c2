/*
 * Records whether content is priced, how much free play time it grants, which product to buy and
 * whether the user has paid, and carries this across a Parcel. The nested ProductEntity parcels
 * itself as two ints, and the outer class writes it between its own fields, so both sides of each
 * class must keep the same order.
 */
package com.qualeno.liveroom.sub.model.steam;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentStatusEntity implements Parcelable {

    public boolean isPriced;
    public int freePlayTime;
    public ProductEntity product;
    public boolean hasPaid;

    public PaymentStatusEntity() {
    }

    protected PaymentStatusEntity(Parcel in) {
        // Each boolean travels as one byte, written as 1 for true and 0 for false, and any nonzero
        // byte reads back as true.
        this.isPriced = in.readByte() != 0;
        this.freePlayTime = in.readInt();
        this.product = in.readParcelable(ProductEntity.class.getClassLoader());
        this.hasPaid = in.readByte() != 0;
    }

    public static final Creator<PaymentStatusEntity> CREATOR = new PaymentStatusEntityCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isPriced ? (byte) 1 : (byte) 0);
        dest.writeInt(this.freePlayTime);
        // A null product is written as null and reads back as null.
        dest.writeParcelable(this.product, flags);
        dest.writeByte(this.hasPaid ? (byte) 1 : (byte) 0);
    }

    /**
     * Price and product id are written and read as two ints in that order.
     */
    public static class ProductEntity implements Parcelable {

        public int price;
        public int productId;

        public ProductEntity() {
        }

        protected ProductEntity(Parcel in) {
            this.price = in.readInt();
            this.productId = in.readInt();
        }

        public static final Creator<ProductEntity> CREATOR = new ProductEntityCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.price);
            dest.writeInt(this.productId);
        }
    }
}
