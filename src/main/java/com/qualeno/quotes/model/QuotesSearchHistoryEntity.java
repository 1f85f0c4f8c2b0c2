/*
 * Stores one search-history record: stock name, product code, market type, symbol and an isAdd
 * flag. It can travel through Android Parcels or Java serialization. The flag changes only through
 * setAdd and is false after the public constructor. equals and hashCode use the name, code, market
 * type and flag, so records that differ only in symbol count as the same entry in sets and lists.
 */
package com.qualeno.quotes.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class QuotesSearchHistoryEntity implements Parcelable,Serializable {

    private String stockName;
    private String prodCode;
    private String marketType;
    private String symbol;
    /**
     * Defaults to false; since it takes part in equality and hashing, flipping it on an instance
     * already stored in a HashSet changes that instance's hash.
     */
    private boolean isAdd;

    public QuotesSearchHistoryEntity(String stockName, String prodCode, String marketType,String symbol) {
        this.stockName = stockName;
        this.prodCode = prodCode;
        this.marketType = marketType;
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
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
        // The Parcel order is stockName, prodCode, isAdd, marketType, symbol, and the Parcel
        // constructor reads in exactly this order.
        dest.writeByte(this.isAdd ? (byte) 1 : (byte) 0);
        dest.writeString(this.marketType);
        dest.writeString(this.symbol);
    }

    /**
     * Reads back in the order writeToParcel writes; the flag is decoded from a byte, where any
     * non-zero value means true.
     */
    protected QuotesSearchHistoryEntity(Parcel in) {
        this.stockName = in.readString();
        this.prodCode = in.readString();
        this.isAdd = in.readByte() != 0;
        this.marketType = in.readString();
        this.symbol = in.readString();
    }

    public static final Parcelable.Creator<QuotesSearchHistoryEntity> CREATOR = new Parcelable.Creator<QuotesSearchHistoryEntity>() {
        @Override
        public QuotesSearchHistoryEntity createFromParcel(Parcel parcel) {
            return new QuotesSearchHistoryEntity(parcel);
        }

        @Override
        public QuotesSearchHistoryEntity[] newArray(int i) {
            return new QuotesSearchHistoryEntity[i];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) return false;

        QuotesSearchHistoryEntity that = (QuotesSearchHistoryEntity) o;

        if (isAdd != that.isAdd) return false;
        if (stockName != null ? !stockName.equals(that.stockName) : that.stockName != null)
            return false;
        if (prodCode != null ? !prodCode.equals(that.prodCode) : that.prodCode != null)
            return false;
        // symbol is left out of the comparison; a null field equals only another null.
        return marketType != null ? marketType.equals(that.marketType) : that.marketType == null;
    }

    @Override
    public int hashCode() {
        // Built from the same four values that equals compares, multiplying by 31 at each step, so
        // equal objects always hash alike; a null field adds 0.
        int result = stockName != null ? stockName.hashCode() : 0;
        result = 31 * result + (prodCode != null ? prodCode.hashCode() : 0);
        result = 31 * result + (isAdd ? 1 : 0);
        result = 31 * result + (marketType != null ? marketType.hashCode() : 0);
        return result;
    }
}
