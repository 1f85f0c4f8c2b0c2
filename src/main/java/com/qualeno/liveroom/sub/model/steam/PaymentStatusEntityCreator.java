package com.qualeno.liveroom.sub.model.steam;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PaymentStatusEntity from a parcel through its Parcel constructor.
 */
class PaymentStatusEntityCreator implements Parcelable.Creator<PaymentStatusEntity> {

    @Override
    public PaymentStatusEntity createFromParcel(Parcel source) {
        return new PaymentStatusEntity(source);
    }

    @Override
    public PaymentStatusEntity[] newArray(int size) {
        return new PaymentStatusEntity[size];
    }
}
