/*
 * Holds a token, vendor name, message, result code and request code, and moves them through a
 * Parcel with writeToParcel and the matching constructor. putJson copies only the token into a
 * JSONObject supplied by the caller.
 */
package com.qualeno.account.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShanYanResultEntity implements Parcelable {

    public String token;
    public String vendorName;
    public String msg;
    public int code;
    public int requestCode;

    /**
     * Adds the token under "access_token" to the given object, and a null json makes this a no-op.
     * With Android's JSONObject, a null token removes any existing access_token entry instead of
     * adding one. A JSONException is only printed, and the call returns normally.
     */
    public static void putJson(JSONObject json, ShanYanResultEntity entity) {
        if (json == null) {
            return;
        }
        try {
            json.put("access_token", entity.token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ShanYanResultEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        dest.writeString(this.vendorName);
        dest.writeString(this.msg);
        dest.writeInt(this.code);
        dest.writeInt(this.requestCode);
    }

    /**
     * Reads in writeToParcel's order: three strings, then two ints.
     */
    protected ShanYanResultEntity(Parcel in) {
        this.token = in.readString();
        this.vendorName = in.readString();
        this.msg = in.readString();
        this.code = in.readInt();
        this.requestCode = in.readInt();
    }

    /**
     * Used by the framework to rebuild instances through the protected constructor and to allocate
     * typed arrays.
     */
    public static final Creator<ShanYanResultEntity> CREATOR = new Creator<ShanYanResultEntity>() {
        @Override
        public ShanYanResultEntity createFromParcel(Parcel source) {
            return new ShanYanResultEntity(source);
        }

        @Override
        public ShanYanResultEntity[] newArray(int size) {
            return new ShanYanResultEntity[size];
        }
    };
}
