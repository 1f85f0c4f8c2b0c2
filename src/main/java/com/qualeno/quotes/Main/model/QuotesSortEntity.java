/*
 * Holds one product row with a code, name, symbol, security type and two flags, exposed as public
 * fields with a few accessors, and makes it Parcelable. The parcel order differs from the order in
 * which the fields are declared. writeToParcel and the Parcel constructor are therefore the only
 * reference for that order.
 */
package com.qualeno.quotes.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QuotesSortEntity implements Parcelable {
    public String prodCode;
    public String proName;
    public boolean isChecked;
    public String symbol;
    public boolean isNotify;
    public String security_type;


    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public boolean isNotify() {
        return isNotify;
    }

    public void setNotify(boolean notify) {
        isNotify = notify;
    }

    public QuotesSortEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.prodCode);
        dest.writeString(this.proName);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.symbol);
        // security_type is written before isNotify even though isNotify is declared first. The
        // Parcel constructor reads them in this same order, so both sides must change together.
        dest.writeString(this.security_type);
        dest.writeByte(this.isNotify ? (byte) 1 : (byte) 0);
    }

    protected QuotesSortEntity(Parcel in) {
        this.prodCode = in.readString();
        this.proName = in.readString();
        this.isChecked = in.readByte() != 0;
        this.symbol = in.readString();
        this.security_type = in.readString();
        this.isNotify = in.readByte() != 0;
    }

    public static final Creator<QuotesSortEntity> CREATOR = new Creator<QuotesSortEntity>() {
        @Override
        public QuotesSortEntity createFromParcel(Parcel source) {
            return new QuotesSortEntity(source);
        }

        @Override
        public QuotesSortEntity[] newArray(int size) {
            return new QuotesSortEntity[size];
        }
    };
}
