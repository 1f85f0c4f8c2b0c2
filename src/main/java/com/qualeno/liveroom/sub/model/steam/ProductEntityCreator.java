/*
 * Parcelable.Creator for ProductEntity, nested in PaymentStatusEntity: the parcel goes straight to
 * the entity's Parcel constructor, which reads the fields back in the order writeToParcel wrote
 * them.
 */
package com.qualeno.liveroom.sub.model.steam;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PaymentStatusEntity.ProductEntity from a parcel through its Parcel constructor.
 */
class ProductEntityCreator implements Parcelable.Creator<PaymentStatusEntity.ProductEntity> {

    @Override
    public PaymentStatusEntity.ProductEntity createFromParcel(Parcel source) {
        return new PaymentStatusEntity.ProductEntity(source);
    }

    @Override
    public PaymentStatusEntity.ProductEntity[] newArray(int size) {
        return new PaymentStatusEntity.ProductEntity[size];
    }
}
