/*
 * Holds a contract code, a status string and two optional nested payloads, and reports the status
 * through isSuccess and isFailed. Both checks compare status with fixed literals through
 * TextUtils.equals, so a null status makes both return false. In the Parcel the fields go in the
 * order code, wxapp child, alipayapp child, status.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ReusableContactEntity implements Parcelable {
    public String contract_code;
    public ReusableWxEntity wxapp;
    public ReusebleAliEntity alipayapp;
    public String status;

    public boolean isSuccess() {
        // Returns true only when status is exactly "SUCCESS"; case matters, so "success" gives
        // false.
        return TextUtils.equals("SUCCESS", status);
    }

    public boolean isFailed() {
        // Returns true only for the exact string "RESCISSION". Any other value, including null,
        // gives false, so a status can be neither success nor failed.
        return TextUtils.equals("RESCISSION", status);
    }

    public ReusableContactEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contract_code);
        dest.writeParcelable(this.wxapp, flags);
        dest.writeParcelable(this.alipayapp, flags);
        dest.writeString(this.status);
    }

    protected ReusableContactEntity(Parcel in) {
        this.contract_code = in.readString();
        this.wxapp = in.readParcelable(ReusableWxEntity.class.getClassLoader());
        // Each child is read with its own class loader so readParcelable can locate its CREATOR,
        // and a child written as null reads back as null.
        this.alipayapp = in.readParcelable(ReusebleAliEntity.class.getClassLoader());
        this.status = in.readString();
    }

    public static final Parcelable.Creator<ReusableContactEntity> CREATOR = new Parcelable.Creator<ReusableContactEntity>() {
        public ReusableContactEntity parseReusableContactEntity(Parcel source) {return new ReusableContactEntity(source);}

        public ReusableContactEntity[] newReusableContactEntityArray(int size) {return new ReusableContactEntity[size];}

        @Override
        public ReusableContactEntity createFromParcel(Parcel source) {
            return parseReusableContactEntity(source);
        }
        @Override
        public ReusableContactEntity[] newArray(int size) {
            return newReusableContactEntityArray(size);
        }
    };
}
