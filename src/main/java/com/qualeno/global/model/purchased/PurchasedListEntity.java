/*
 * Wraps a page of purchased items for the shared list base class. It stores them in items, which
 * getResults reads and setResults replaces, and it parcels only that list.
 */
package com.qualeno.global.model.purchased;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class PurchasedListEntity extends BaseListEntity<PurchasedEntity> implements Parcelable,UniqueItem {


    public List<PurchasedEntity> items;

    @Override
    public List<PurchasedEntity> getResults() {
        return items;
    }
    @Override
    public void setResults(List<PurchasedEntity> results) {
        items = results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getUniqueId() {
        // Returns the simple class name, so every instance of this class reports the same id,
        // "PurchasedListEntity".
        return getClass().getSimpleName();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.items);
    }

    public PurchasedListEntity() {
    }

    protected PurchasedListEntity(Parcel in) {
            // The list is rebuilt element by element with PurchasedEntity.CREATOR, and a null list
            // written by writeTypedList comes back as null.
            this.items = in.createTypedArrayList(PurchasedEntity.CREATOR);
    }

    public static final Parcelable.Creator<PurchasedListEntity> CREATOR = new Parcelable.Creator<PurchasedListEntity>() {
        @Override
        public PurchasedListEntity createFromParcel(Parcel source) {
            return new PurchasedListEntity(source);
        }

        @Override
        public PurchasedListEntity[] newArray(int size) {
            return new PurchasedListEntity[size];
        }
    };
}
