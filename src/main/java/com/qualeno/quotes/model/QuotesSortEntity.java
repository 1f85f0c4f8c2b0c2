/*
 * Carries one product's code, name, symbol, security type and two flags in public mutable fields,
 * and moves them through Android Parcels.
 */
package com.qualeno.quotes.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QuotesSortEntity implements Parcelable {

    public String prodCode;
    public String proName;
    public boolean isChecked;

    public String symbol;
    public String security_type;
    public boolean isNotify;

    public QuotesSortEntity() {
    }

    /**
     * Reads in the same order writeToParcel writes: two strings, the checked byte, two strings,
     * then the notify byte.
     */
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
        public QuotesSortEntity createFromParcel(Parcel parcel) {
            return new QuotesSortEntity(parcel);
        }

        @Override
        public QuotesSortEntity[] newArray(int i) {
            return new QuotesSortEntity[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.prodCode);
        dest.writeString(this.proName);
        // Each boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.symbol);
        dest.writeString(this.security_type);
        dest.writeByte(this.isNotify ? (byte) 1 : (byte) 0);
    }
}
