/*
 * Holds a record made of three strings, re_date_str, execute_date_str and dividend_mode, plus
 * three CharSequence display fields, and moves as a Parcelable.
 */
package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class FundProfitEntity implements Parcelable,UniqueItem {

    public String re_date_str;
    public String execute_date_str;
    public String dividend_mode;

    /**
     * left, center and right are not written to the parcel, so a copy rebuilt from a Parcel has
     * them null.
     */
    public CharSequence left;
    public CharSequence center;
    public CharSequence right;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.re_date_str);
        dest.writeString(this.execute_date_str);
        dest.writeString(this.dividend_mode);
    }

    public FundProfitEntity() {
    }

    protected FundProfitEntity(Parcel in) {
        this.re_date_str = in.readString();
        this.execute_date_str = in.readString();
        this.dividend_mode = in.readString();
    }

    public static final Parcelable.Creator<FundProfitEntity> CREATOR = new Parcelable.Creator<FundProfitEntity>() {
        @Override
        public FundProfitEntity createFromParcel(Parcel source) {
            return new FundProfitEntity(source);
        }

        @Override
        public FundProfitEntity[] newArray(int size) {
            return new FundProfitEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        // The three strings are joined with no separator: "a", "b", "c" give "abc", so records
        // whose strings split the same characters differently share an id.
        return re_date_str+execute_date_str+dividend_mode;
    }
}
