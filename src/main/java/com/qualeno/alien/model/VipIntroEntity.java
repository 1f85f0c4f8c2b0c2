/*
 * Wraps a single vipintro string so it can cross Android Parcels, with toString returning it in a
 * VipIntroEntity{vipintro='...'} form.
 */
package com.qualeno.alien.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VipIntroEntity implements Parcelable {
    public String vipintro;

    public static final Creator<VipIntroEntity> CREATOR = new Creator<VipIntroEntity>() {
        @Override
        public VipIntroEntity createFromParcel(Parcel in) {
            return new VipIntroEntity(in);
        }

        @Override
        public VipIntroEntity[] newArray(int size) {
            return new VipIntroEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(vipintro);
    }

    public VipIntroEntity() {
    }

    protected VipIntroEntity(Parcel in) {
        vipintro = in.readString();
    }

    @Override
    public String toString() {
        // A null vipintro prints as the text null inside the quotes, since string concatenation
        // converts null that way.
        return "VipIntroEntity{" +
                "vipintro='" + vipintro + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
