/*
 * Wraps a list of QuotesStockMessageEntity so it can pass through Android Parcels and serve as a
 * UniqueItem.
 */
package com.qualeno.quotes.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

import java.util.List;

/**
 * Description: 个股资讯列表数据模型
 */

public class QuotesStockMessageListEntity implements Parcelable, UniqueItem{
    public List<QuotesStockMessageEntity> mList;

    public QuotesStockMessageListEntity() {
    }

    protected QuotesStockMessageListEntity(Parcel in) {
        // QuotesStockMessageEntity.CREATOR rebuilds each element, and a list written as null is
        // read back as null.
        this.mList = in.createTypedArrayList(QuotesStockMessageEntity.CREATOR);
    }

    public static final Creator<QuotesStockMessageListEntity> CREATOR = new Creator<QuotesStockMessageListEntity>() {
        @Override
        public QuotesStockMessageListEntity createFromParcel(Parcel parcel) {
            return new QuotesStockMessageListEntity(parcel);
        }

        @Override
        public QuotesStockMessageListEntity[] newArray(int i) {
            return new QuotesStockMessageListEntity[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mList);
    }

    @Override
    public String getUniqueId() {
        return null;
    }
}
