/*
 * Carries one flag, is_available, and moves it between components as a Parcelable; the CREATOR
 * rebuilds instances through the protected Parcel constructor.
 */
package com.qualeno.account.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewUserPackageAvailableEntity implements Parcelable {
    /**
     * The framework finds this field by the name CREATOR; its two helpers return a new instance
     * read from the Parcel and an empty array of the requested size.
     */
    public static final Parcelable.Creator<NewUserPackageAvailableEntity> CREATOR = new Parcelable.Creator() {
        @Override
        public NewUserPackageAvailableEntity createFromParcel(Parcel source) {
            return this.build(source);
        }

        @Override
        public NewUserPackageAvailableEntity[] newArray(int size) {
            return this.buildArray(size);
        }

        public NewUserPackageAvailableEntity build(Parcel in) {
            return new NewUserPackageAvailableEntity(in);
        }

        public NewUserPackageAvailableEntity[] buildArray(int size) {
            return new NewUserPackageAvailableEntity[size];
        }
    };
    public boolean is_available;

    public NewUserPackageAvailableEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as a single byte, 1 or 0; reading treats any non-zero byte as true.
        dest.writeByte((byte) (this.is_available ? 1 : 0));
    }

    protected NewUserPackageAvailableEntity(Parcel in) {
        this.is_available = in.readByte() != 0;
    }
}
