/*
 * Holds one forex instrument's descriptive fields, ranks and flags, and packs them into a Parcel
 * so it can travel between Android components. The write and read methods walk the same seventeen
 * fields in the same sequence. Strings, ints and the byte-coded suspended flag are read back by
 * position alone, so reordering or inserting a field on only one side shifts every later value.
 */
package com.qualeno.quotes.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ForexEntity implements Parcelable {
    public String id;
    public String symbol;
    public String status;
    public String title;
    public String subTitle;
    public String enTitle;
    public String type;
    public int priority;
    public int orderNumber;
    public String url;
    public String numberFormat;
    public String keywords;
    public String calcFlag;
    public boolean suspended;
    public String calendar_keywords;
    public int calendar_importance;
    public String wscn_post_keywords;


    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.symbol);
        dest.writeString(this.status);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.enTitle);
        dest.writeString(this.type);
        // Both ints sit between type and url; reading them as strings or in another order would
        // misalign every field that follows.
        dest.writeInt(this.priority);
        dest.writeInt(this.orderNumber);
        dest.writeString(this.url);
        dest.writeString(this.numberFormat);
        dest.writeString(this.keywords);
        dest.writeString(this.calcFlag);
        // suspended goes out as a single byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.suspended ? (byte) 1 : (byte) 0);
        dest.writeString(this.calendar_keywords);
        dest.writeInt(this.calendar_importance);
        dest.writeString(this.wscn_post_keywords);
    }

    public ForexEntity() {
    }

    /**
     * Reads back in exactly the writeToParcel order; strings written as null by writeString come
     * back as null.
     */
    protected ForexEntity(Parcel in) {
        this.id = in.readString();
        this.symbol = in.readString();
        this.status = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.enTitle = in.readString();
        this.type = in.readString();
        this.priority = in.readInt();
        this.orderNumber = in.readInt();
        this.url = in.readString();
        this.numberFormat = in.readString();
        this.keywords = in.readString();
        this.calcFlag = in.readString();
        this.suspended = in.readByte() != 0;
        this.calendar_keywords = in.readString();
        this.calendar_importance = in.readInt();
        this.wscn_post_keywords = in.readString();
    }

    /**
     * Parcel calls createFromParcel to rebuild one entity and newArray to make a typed array of
     * the given size.
     */
    public static final Parcelable.Creator<ForexEntity> CREATOR = new Parcelable.Creator<ForexEntity>() {
        @Override
        public ForexEntity createFromParcel(Parcel source) {
            return new ForexEntity(source);
        }

        @Override
        public ForexEntity[] newArray(int size) {
            return new ForexEntity[size];
        }
    };
}
