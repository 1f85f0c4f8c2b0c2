/*
 * Represents one entry in a product's activities list, keyed by its string id. A helper reads that
 * id as an integer, and parcel support passes the entry between Android components.
 */
package com.qualeno.global.model.purchased;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

/**
 * <p>促销活动</p>
 */

public class ProductActivity implements Parcelable, UniqueItem{

    public static final String MONEY_OFF = "MONEY_OFF";

    public static final String DISTRIBUTION = "DISTRIBUTION";

    public String activity_type;
    public boolean is_active;
    public String id;
    public String type;
    public String text;
    public String uri;
    public boolean divider;

    @Override
    public String getUniqueId() {
        return id;
    }

    /**
     * Returns the id as an int, falling back to 0 when it is null or not a number. For example,
     * "42" gives 42, and "abc" gives 0 after the stack trace is printed.
     */
    public int getIntId()
    {
        try
        {
            return Integer.parseInt(id);
        }catch (NumberFormatException nfe)
        {
            nfe.printStackTrace();
        }
        return 0;
    }

    public ProductActivity()
    {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these seven values back in this same order, with each
        // boolean stored as one byte.
        dest.writeString(this.activity_type);
        dest.writeByte(this.is_active ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.text);
        dest.writeString(this.uri);
        dest.writeByte(this.divider ? (byte) 1 : (byte) 0);
    }

    protected ProductActivity(Parcel in) {
        this.activity_type = in.readString();
        this.is_active = in.readByte() != 0;
        this.id = in.readString();
        this.type = in.readString();
        this.text = in.readString();
        this.uri = in.readString();
        this.divider = in.readByte() != 0;
    }

    /**
     * Rebuilds instances from a parcel through the protected constructor.
     */
    public static final Parcelable.Creator<ProductActivity> CREATOR = new Parcelable.Creator<ProductActivity>() {
        @Override
        public ProductActivity createFromParcel(Parcel source) {
            return new ProductActivity(source);
        }

        @Override
        public ProductActivity[] newArray(int size) {
            return new ProductActivity[size];
        }
    };
}
