/*
 * A plain data record for one stock search hit, made of public string fields, that can be passed
 * through an Android Parcel. The write order in writeToParcel and the read order in the Parcel
 * constructor must stay identical.
 */
package com.qualeno.wits.main.model.stock;

import android.os.Parcel;
import android.os.Parcelable;

public class StockEntity implements Parcelable {


    /**
     * Creator the platform uses to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<StockEntity> CREATOR = new StockEntityCreator();
    public String country;
    public String enTitle;
    public String exchange;
    public String htmlTag;
    public String id;
    public String status;
    public String subTitle;
    public String symbol;
    public String title;
    public String type;
    public String url;
    public String _matched;

    public StockEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all twelve strings in a fixed order that differs from the field declaration order.
     * writeString accepts null values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.enTitle);
        dest.writeString(this.subTitle);
        dest.writeString(this.country);
        dest.writeString(this.exchange);
        dest.writeString(this.symbol);
        dest.writeString(this.status);
        dest.writeString(this._matched);
        dest.writeString(this.url);
        dest.writeString(this.htmlTag);
    }

    /**
     * Reads back the same sequence that writeToParcel wrote. A field added or moved must change
     * both methods at the same position, or every later field receives a shifted value.
     */
    protected StockEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.enTitle = in.readString();
        this.subTitle = in.readString();
        this.country = in.readString();
        this.exchange = in.readString();
        this.symbol = in.readString();
        this.status = in.readString();
        this._matched = in.readString();
        this.url = in.readString();
        this.htmlTag = in.readString();
    }

}
