/*
 * Holds one category with an id, a display name and a selection flag, and moves it across a Parcel
 * by writing id, name and a 1/0 select byte in that order, which the Parcel constructor reads back
 * in the same order.
 */
package com.qualeno.member.model.xgb;

import android.os.Parcel;
import android.os.Parcelable;

public class XgbCategoryEntity implements Parcelable{
    public String id;
    public String name;
    public boolean select;

    public XgbCategoryEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // A boolean goes out as one byte, and the reader treats any non-zero byte as true.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    protected XgbCategoryEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.select = in.readByte() != 0;
    }

    public static final Creator<XgbCategoryEntity> CREATOR = new Creator<XgbCategoryEntity>() {
        @Override
        public XgbCategoryEntity createFromParcel(Parcel source) {
            return new XgbCategoryEntity(source);
        }

        @Override
        public XgbCategoryEntity[] newArray(int size) {
            return new XgbCategoryEntity[size];
        }
    };
}
