/*
 * Groups a nested AccountEntity with an error message, a boolean flag and a platform string, and
 * moves all four through a Parcel in a fixed order that writeToParcel and the Parcel constructor
 * share.
 */
package com.qualeno.account.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BindAccountEntity implements Parcelable {

    public AccountEntity account;
    public String err_message;
    public boolean is_banded;
    public String platform;

    public BindAccountEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the account's own fields; a null account
        // is written as a null marker and read back as null.
        dest.writeParcelable(this.account, flags);
        dest.writeString(this.err_message);
        dest.writeByte(this.is_banded ? (byte) 1 : (byte) 0);
        dest.writeString(this.platform);
    }

    protected BindAccountEntity(Parcel in) {
        // AccountEntity's class loader is passed so the recorded class name can be resolved while
        // unmarshalling; the read order must match writeToParcel.
        this.account = in.readParcelable(AccountEntity.class.getClassLoader());
        this.err_message = in.readString();
        this.is_banded = in.readByte() != 0;
        this.platform = in.readString();
    }

    public static final Creator<BindAccountEntity> CREATOR = new Creator<BindAccountEntity>() {
        @Override
        public BindAccountEntity createFromParcel(Parcel source) {
            return new BindAccountEntity(source);
        }

        @Override
        public BindAccountEntity[] newArray(int size) {
            return new BindAccountEntity[size];
        }
    };
}
