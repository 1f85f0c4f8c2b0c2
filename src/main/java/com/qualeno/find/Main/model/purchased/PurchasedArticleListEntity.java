/*
 * Wraps a list of PurchaseArticleEntity items as both a BaseListEntity result and a Parcelable.
 * getResults and setResults read and replace the same items field, so the base list type and the
 * parcel code share one list. Parceling writes only items, and the Parcel constructor rebuilds it
 * through PurchaseArticleEntity.CREATOR.
 */
package com.qualeno.find.Main.model.purchased;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class PurchasedArticleListEntity extends BaseListEntity<PurchaseArticleEntity> implements Parcelable,UniqueItem {

    public List<PurchaseArticleEntity> items;

    @Override
    public List<PurchaseArticleEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<PurchaseArticleEntity> results) {
        // The given list is stored by reference, so later changes to it show through getResults.
        this.items = results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
    }

    public PurchasedArticleListEntity() {
    }

    protected PurchasedArticleListEntity(Parcel in) {
        // A null items list written by writeTypedList comes back as null, not as an empty list.
        this.items = in.createTypedArrayList(PurchaseArticleEntity.CREATOR);
    }

    public static final Creator<PurchasedArticleListEntity> CREATOR = new Creator<PurchasedArticleListEntity>() {
        @Override
        public PurchasedArticleListEntity createFromParcel(Parcel source) {
            return new PurchasedArticleListEntity(source);
        }

        @Override
        public PurchasedArticleListEntity[] newArray(int size) {
            return new PurchasedArticleListEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        // The id is the runtime class's simple name, so any two instances of this class report
        // "PurchasedArticleListEntity" whatever their items.
        return getClass().getSimpleName();
    }
}
