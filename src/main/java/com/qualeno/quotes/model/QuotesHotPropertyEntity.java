/*
 * Parcelable record with asset and market type strings, a symbol, a title, a long value and a
 * mutable isCheck flag, all behind getters and setters. The Parcel constructor and writeToParcel
 * share one field order, so both must be changed together.
 */
package com.qualeno.quotes.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QuotesHotPropertyEntity implements Parcelable {
    public QuotesHotPropertyEntity() {
    }

    private String assets_type;
    private String market_type;
    private String symbol;
    private String title;
    /**
     * Parcelled as a long, so values beyond the int range survive the round trip.
     */
    private long value;

    private boolean isCheck;



    /**
     * Reads in writeToParcel's order: four strings, then the long value, then the isCheck byte,
     * where any nonzero byte means true.
     */
    protected QuotesHotPropertyEntity(Parcel in) {
        assets_type = in.readString();
        market_type = in.readString();
        symbol = in.readString();
        title = in.readString();
        value = in.readLong();
        isCheck=in.readByte() != 0;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getAssets_type() {
        return assets_type;
    }

    public void setAssets_type(String assets_type) {
        this.assets_type = assets_type;
    }

    public String getMarket_type() {
        return market_type;
    }

    public void setMarket_type(String market_type) {
        this.market_type = market_type;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    /**
     * isCheck goes last as a single byte, 1 for true and 0 for false.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assets_type);
        dest.writeString(market_type);
        dest.writeString(symbol);
        dest.writeString(title);
        dest.writeLong(value);
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Static CREATOR that forwards the parcel to the protected constructor.
     */
    public static final Creator<QuotesHotPropertyEntity> CREATOR = new Creator<QuotesHotPropertyEntity>() {
        @Override
        public QuotesHotPropertyEntity createFromParcel(Parcel parcel) {
            return new QuotesHotPropertyEntity(parcel);
        }

        @Override
        public QuotesHotPropertyEntity[] newArray(int i) {
            return new QuotesHotPropertyEntity[i];
        }
    };
}
