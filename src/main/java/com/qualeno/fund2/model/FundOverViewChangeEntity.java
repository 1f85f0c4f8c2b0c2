/*
 * Holds one share change record, with applying, redeemed and ending shares as strings and an end
 * date as a long, and moves as a Parcelable.
 */
package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class FundOverViewChangeEntity implements Parcelable,UniqueItem{

    public String applying_shares;
    public String redeem_shares;
    public String end_shares;
    public long  end_date;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor, with the long last;
        // changing one side alone shifts every later field.
        dest.writeString(this.applying_shares);
        dest.writeString(this.redeem_shares);
        dest.writeString(this.end_shares);
        dest.writeLong(this.end_date);
    }

    public FundOverViewChangeEntity() {
    }

    protected FundOverViewChangeEntity(Parcel in) {
        this.applying_shares = in.readString();
        this.redeem_shares = in.readString();
        this.end_shares = in.readString();
        this.end_date = in.readLong();
    }

    public static final Parcelable.Creator<FundOverViewChangeEntity> CREATOR = new Parcelable.Creator<FundOverViewChangeEntity>() {
        @Override
        public FundOverViewChangeEntity createFromParcel(Parcel source) {
            return new FundOverViewChangeEntity(source);
        }

        @Override
        public FundOverViewChangeEntity[] newArray(int size) {
            return new FundOverViewChangeEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        // The id is only end_date as text, so 1500 gives "1500" and two records with the same
        // end_date share one id.
        return String.valueOf(end_date);
    }
}
