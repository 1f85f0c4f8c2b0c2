package com.qualeno.wits.main.model.stock;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a StockEntity from a parcel through its Parcel constructor.
 */
class StockEntityCreator implements Parcelable.Creator<StockEntity> {

    @Override
    public StockEntity createFromParcel(Parcel source) {
        return new StockEntity(source);
    }

    @Override
    public StockEntity[] newArray(int size) {
        return new StockEntity[size];
    }
}
