/*
 * Carries one entry item: day and night icons, a login flag, a title, a type and two URIs. It
 * flattens these into an Android Parcel and rebuilds them from it.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IntegralEntity implements Parcelable {
    public String icon;
    public String night_icon;
    public boolean require_login;
    public String title;
    public String type;
    public String uri;
    public String shop_uri;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.night_icon);
        // The flag is stored as a byte, 1 or 0, and the constructor reads any non-zero byte as
        // true.
        dest.writeByte(this.require_login ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.uri);
        dest.writeString(this.shop_uri);
    }

    public IntegralEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later field.
     */
    protected IntegralEntity(Parcel in) {
        this.icon = in.readString();
        this.night_icon = in.readString();
        this.require_login = in.readByte() != 0;
        this.title = in.readString();
        this.type = in.readString();
        this.uri = in.readString();
        this.shop_uri = in.readString();
    }

    public static final Parcelable.Creator<IntegralEntity> CREATOR = new Parcelable
            .Creator<IntegralEntity>() {
        @Override
        public IntegralEntity createFromParcel(Parcel source) {
            return new IntegralEntity(source);
        }

        @Override
        public IntegralEntity[] newArray(int size) {
            return new IntegralEntity[size];
        }
    };
}
