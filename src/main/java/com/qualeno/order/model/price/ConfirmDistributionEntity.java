/*
 * Wraps a single DiscountInfoEntity so that it can travel as one Parcelable.
 */
package com.qualeno.order.model.price;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfirmDistributionEntity implements Parcelable {
    public DiscountInfoEntity infoEntity;

    public ConfirmDistributionEntity() {
    }

    protected ConfirmDistributionEntity(Parcel in) {
        // Needs DiscountInfoEntity's class loader to rebuild the nested object that
        // writeParcelable stored; a null infoEntity is written and read back as null.
        this.infoEntity =  in.readParcelable(DiscountInfoEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.infoEntity, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfirmDistributionEntity> CREATOR = new Creator<ConfirmDistributionEntity>() {
        @Override
        public ConfirmDistributionEntity createFromParcel(Parcel source) {
            return new ConfirmDistributionEntity(source);
        }

        @Override
        public ConfirmDistributionEntity[] newArray(int size) {
            return new ConfirmDistributionEntity[size];
        }
    };
}
