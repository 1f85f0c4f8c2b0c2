/*
 * Parcelable wrapper around a single cipher_hash string, which is the only field written to and
 * read from the parcel.
 */
package com.qualeno.premium.main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 口令加密码
 */

public class CipherHashEntity implements Parcelable {
    public String cipher_hash;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cipher_hash);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CipherHashEntity() {
    }

    /**
     * Reads back the one string that writeToParcel wrote.
     */
    protected CipherHashEntity(Parcel in) {
        this.cipher_hash = in.readString();
    }

    /**
     * CREATOR is the static field Android's Parcel machinery looks up to rebuild this type.
     */
    public static final Creator<CipherHashEntity> CREATOR = new Creator<CipherHashEntity>() {
        @Override
        public CipherHashEntity createFromParcel(Parcel source) {
            return new CipherHashEntity(source);
        }

        @Override
        public CipherHashEntity[] newArray(int size) {
            return new CipherHashEntity[size];
        }
    };
}
