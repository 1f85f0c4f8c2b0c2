/*
 * Carries one asset record of string fields and a verified flag, and moves it between Android
 * components as a Parcel. writeToParcel and the Parcel constructor must handle the fields in the
 * same order, because a Parcel holds no field names. Adding a field means adding it at the same
 * place in both methods.
 */
package com.qualeno.quotes.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AssetsEntity implements Parcelable {

    public String userId;
    public String status;
    public String createdAt;
    public String deletedAt;
    public String orderNum;
    public String symbol;
    public String type;
    public boolean isVerified;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.status);
        dest.writeString(this.createdAt);
        dest.writeString(this.deletedAt);
        dest.writeString(this.orderNum);
        dest.writeString(this.symbol);
        dest.writeString(this.type);
        // The boolean goes out as one byte, 1 or 0, and is read back as true for any non-zero
        // byte.
        dest.writeByte(this.isVerified ? (byte) 1 : (byte) 0);
    }

    public AssetsEntity() {
    }

    protected AssetsEntity(Parcel in) {
        this.userId = in.readString();
        this.status = in.readString();
        this.createdAt = in.readString();
        this.deletedAt = in.readString();
        this.orderNum = in.readString();
        this.symbol = in.readString();
        this.type = in.readString();
        this.isVerified = in.readByte() != 0;
    }

    /**
     * Parcel uses this to rebuild single instances and typed arrays; newArray returns an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<AssetsEntity> CREATOR = new Parcelable.Creator<AssetsEntity>() {
        @Override
        public AssetsEntity createFromParcel(Parcel source) {
            return new AssetsEntity(source);
        }

        @Override
        public AssetsEntity[] newArray(int size) {
            return new AssetsEntity[size];
        }
    };
}
