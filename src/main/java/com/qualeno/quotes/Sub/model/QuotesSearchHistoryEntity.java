/*
 * Search history entry for a stock, holding its name, product code, market type, symbol and an
 * added flag. It can travel through an Android Parcel and through Java serialization. The Parcel
 * path writes the fields in a fixed sequence that the Parcel constructor reads back identically.
 * equals and hashCode use the same four fields, name, code, market type and the added flag, so
 * symbol plays no part in equality or in hash-based lookups.
 */
package com.qualeno.quotes.Sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class QuotesSearchHistoryEntity implements Parcelable, Serializable {
    private String stockName;
    private String prodCode;
    private boolean isAdd;
    private String marketType;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    private String symbol;

    /**
     * Leaves isAdd false; only setAdd or a Parcel changes it.
     */
    public QuotesSearchHistoryEntity(String stockName, String prodCode, String marketType, String symbol) {
        this.stockName = stockName;
        this.prodCode = prodCode;
        this.marketType = marketType;
        this.symbol = symbol;
    }


    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public String getMarketType() {
        return marketType;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stockName);
        dest.writeString(this.prodCode);
        // The flag goes as one byte between prodCode and marketType, matching where the Parcel
        // constructor reads it.
        dest.writeByte(this.isAdd ? (byte) 1 : (byte) 0);
        dest.writeString(this.marketType);
        dest.writeString(this.symbol);
    }

    /**
     * Reads stockName, prodCode, the isAdd byte, marketType and symbol in the order writeToParcel
     * wrote them.
     */
    protected QuotesSearchHistoryEntity(Parcel in) {
        this.stockName = in.readString();
        this.prodCode = in.readString();
        this.isAdd = in.readByte() != 0;
        this.marketType = in.readString();
        this.symbol = in.readString();
    }

    public static final Creator<QuotesSearchHistoryEntity> CREATOR = new Creator<QuotesSearchHistoryEntity>() {
        @Override
        public QuotesSearchHistoryEntity createFromParcel(Parcel source) {
            return new QuotesSearchHistoryEntity(source);
        }

        @Override
        public QuotesSearchHistoryEntity[] newArray(int size) {
            return new QuotesSearchHistoryEntity[size];
        }
    };

    /**
     * Requires the exact same runtime class, then compares isAdd, stockName, prodCode and
     * marketType, counting two nulls as equal. symbol is never compared, so entries that differ
     * only in symbol are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QuotesSearchHistoryEntity that = (QuotesSearchHistoryEntity) o;

        if (isAdd != that.isAdd) return false;
        if (stockName != null ? !stockName.equals(that.stockName) : that.stockName != null)
            return false;
        if (prodCode != null ? !prodCode.equals(that.prodCode) : that.prodCode != null)
            return false;
        return marketType != null ? marketType.equals(that.marketType) : that.marketType == null;

    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, so equal entries always hash alike. For example,
        // with every string null and isAdd true, the result is 31*(31*(31*0+0)+1)+0 = 31.
        int result = stockName != null ? stockName.hashCode() : 0;
        result = 31 * result + (prodCode != null ? prodCode.hashCode() : 0);
        result = 31 * result + (isAdd ? 1 : 0);
        result = 31 * result + (marketType != null ? marketType.hashCode() : 0);
        return result;
    }
}
