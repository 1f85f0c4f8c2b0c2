/*
 * Holds the status string of a charge and moves it through a Parcel. isSuccess interprets that
 * status.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChargeResultEntity implements Parcelable {

    public String status;

    public boolean isSuccess(){
        // Calling equalsIgnoreCase on the literal keeps a null status from throwing: null gives
        // false, while "SUCCESS" or "Success" give true.
        return "success".equalsIgnoreCase(status);
    }
    public ChargeResultEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
    }

    protected ChargeResultEntity(Parcel in) {
        this.status = in.readString();
    }

    public static final Creator<ChargeResultEntity> CREATOR = new Creator<ChargeResultEntity>() {
        @Override
        public ChargeResultEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public ChargeResultEntity[] newArray(int size) {
            return newTypedArray(size);
        }

        public ChargeResultEntity createEntity(Parcel in) {
            return new ChargeResultEntity(in);
        }

        public ChargeResultEntity[] newTypedArray(int size) {
            return new ChargeResultEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
