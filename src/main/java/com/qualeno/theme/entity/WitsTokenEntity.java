/*
 * Holds a token string and a flag saying whether the user exists, and carries both through a
 * Parcel. The token is written first, then the flag as one byte: 1 for true, 0 for false.
 */
package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WitsTokenEntity implements Parcelable {
    public String token;
    public boolean user_exist;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the token, then the flag; the constructor below must read them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        dest.writeByte(this.user_exist ? (byte) 1 : (byte) 0);
    }

    public WitsTokenEntity() {
    }

    /**
     * Any nonzero byte reads as true, matching the 1 that writeToParcel writes.
     */
    protected WitsTokenEntity(Parcel in) {
        this.token = in.readString();
        this.user_exist = in.readByte() != 0;
    }

    public static final Creator<WitsTokenEntity> CREATOR = new Creator<WitsTokenEntity>() {
        @Override
        public WitsTokenEntity createFromParcel(Parcel source) {
            return new WitsTokenEntity(source);
        }

        @Override
        public WitsTokenEntity[] newArray(int size) {
            return new WitsTokenEntity[size];
        }
    };
}
