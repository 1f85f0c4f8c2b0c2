/*
 * Parcelable holder for one is_available flag, written as a single byte.
 */
package com.qualeno.alien.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewUserPackageAvailableEntity implements Parcelable {

    public boolean is_available;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as 1 for true and 0 for false.
        dest.writeByte(is_available ? (byte) 1 : (byte) 0);
    }

    public NewUserPackageAvailableEntity() {
    }

    protected NewUserPackageAvailableEntity(Parcel in) {
        // Any nonzero byte reads back as true, so a written 1 gives true and a written 0 gives
        // false.
        this.is_available = in.readByte() != 0;
    }

    /**
     * Android calls this CREATOR to rebuild the entity from a parcel and to make typed arrays of
     * it.
     */
    public static final Parcelable.Creator<NewUserPackageAvailableEntity> CREATOR = new Parcelable.Creator<NewUserPackageAvailableEntity>() {
        @Override
        public NewUserPackageAvailableEntity createFromParcel(Parcel source) {
            return new NewUserPackageAvailableEntity(source);
        }

        @Override
        public NewUserPackageAvailableEntity[] newArray(int size) {
            return new NewUserPackageAvailableEntity[size];
        }
    };
}
