/*
 * Holds the status and message of a deposit result and moves them through a Parcel. isSuccess and
 * isPending read result_status ignoring case; a null status, or one matching neither word, makes
 * both false.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DepositResultEntity implements Parcelable {

    public String result_status;
    public String msg;

    public boolean isSuccess() {
        // "SUCCESS" and "success" both give true; the literal on the left keeps a null status from
        // throwing.
        return "SUCCESS".equalsIgnoreCase(result_status);
    }

    public boolean isPending(){
        // A status of REVIEWING counts as pending, so a deposit under review is neither successful
        // nor failed here.
        return "REVIEWING".equalsIgnoreCase(result_status);
    }

    public DepositResultEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result_status);
        dest.writeString(this.msg);
    }

    protected DepositResultEntity(Parcel in) {
        this.result_status = in.readString();
        this.msg = in.readString();
    }

    public static final Creator<DepositResultEntity> CREATOR = new Creator<DepositResultEntity>() {
        @Override
        public DepositResultEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public DepositResultEntity[] newArray(int size) {
            return newTypedArray(size);
        }

        public DepositResultEntity createEntity(Parcel in) {
            return new DepositResultEntity(in);
        }

        public DepositResultEntity[] newTypedArray(int size) {
            return new DepositResultEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
