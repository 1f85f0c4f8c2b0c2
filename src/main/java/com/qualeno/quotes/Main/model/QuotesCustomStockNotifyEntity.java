/*
 * Wraps a list of per-symbol on/off flags in a Parcelable so the whole list can be passed between
 * Android components as one object. The list travels through writeList and readList, which write
 * and restore each element in turn.
 */
package com.qualeno.quotes.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import java.util.ArrayList;
import java.util.List;

public class QuotesCustomStockNotifyEntity implements Parcelable {

    /**
     * This class is Serializable rather than Parcelable, so Parcel.writeList stores each item
     * through Java serialization and the class needs no CREATOR of its own.
     */
    public static class StockNotifyItem implements Serializable {
        private String symbol;
        private boolean enabled;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    private List<StockNotifyItem> mItems;

    public List<StockNotifyItem> getItems() {
        return mItems;
    }

    public void setItems(List<StockNotifyItem> items) {
        mItems = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.mItems);
    }

    public QuotesCustomStockNotifyEntity() {
    }

    protected QuotesCustomStockNotifyEntity(Parcel in) {
        // readList appends into the list it is given, so a fresh ArrayList is made first. A
        // restored entity therefore never holds a null list.
        this.mItems = new ArrayList<StockNotifyItem>();
        in.readList(this.mItems, StockNotifyItem.class.getClassLoader());
    }

    public static final Creator<QuotesCustomStockNotifyEntity> CREATOR = new Creator<QuotesCustomStockNotifyEntity>() {
        @Override
        public QuotesCustomStockNotifyEntity createFromParcel(Parcel source) {
            return new QuotesCustomStockNotifyEntity(source);
        }

        @Override
        public QuotesCustomStockNotifyEntity[] newArray(int size) {
            return new QuotesCustomStockNotifyEntity[size];
        }
    };
}
