/*
 * Holds a score and an is_sign flag and makes them Parcelable. writeToParcel sends the int and
 * then the flag as one byte, and the Parcel constructor reads them back in that order.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserSignEntity implements Parcelable {

    public int score;
    public boolean is_sign;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.score);
        dest.writeByte(this.is_sign ? (byte) 1 : (byte) 0);
    }

    public UserSignEntity() {
    }

    protected UserSignEntity(Parcel in) {
        this.score = in.readInt();
        // Any nonzero byte counts as signed, matching the 1/0 written by writeToParcel.
        this.is_sign = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild UserSignEntity instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<UserSignEntity> CREATOR = new Parcelable.Creator<UserSignEntity>() {
        @Override
        public UserSignEntity createFromParcel(Parcel source) {
            return new UserSignEntity(source);
        }

        @Override
        public UserSignEntity[] newArray(int size) {
            return new UserSignEntity[size];
        }
    };
}
