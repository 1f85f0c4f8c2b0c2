/*
 * Holds a signed-in account's profile, social binding flags, roles and a nested token, and moves
 * it between Android components in two ways. userBundle flattens chosen fields into a Bundle of
 * strings. writeToParcel and the Parcel constructor serialize every field in one fixed order that
 * both sides must share, and the nested TokenBean travels through its own Parcelable code.
 */
package com.qualeno.account.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.account.entity.child.TokenBean;

import java.util.List;

public class AccountEntity implements Parcelable {

    public String id;
    public String username;
    public String email;
    public String mobile;
    public String mobileStatus;
    public String status;
    public String emailStatus;
    public String screenName;
    public String displayName;
    public String avatar;
    public TokenBean token;
    public boolean isBoundQQ;
    public boolean isBoundWeibo;
    public boolean isBoundWeixin;
    public List<String> roles;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Builds a flat Bundle in which every value is a String, with null or empty text fields stored
     * as "" so readers never get null for these keys. id, status, mobileStatus and roles are not
     * copied.
     */
    public Bundle userBundle() {
        Bundle bundle = new Bundle();
        // With no token, the userId and apiKey keys are absent rather than set to "".
        if (token != null) {
            bundle.putString("userId", TextUtils.isEmpty(token.userId) ? "" : token.userId);
            bundle.putString("apiKey", TextUtils.isEmpty(token.apikey) ? "" : token.apikey);
        }

        bundle.putString("userName", TextUtils.isEmpty(username) ? "" : username);
        bundle.putString("email", TextUtils.isEmpty(email) ? "" : email);
        bundle.putString("mobile", TextUtils.isEmpty(mobile) ? "" : mobile);
        bundle.putString("screenName", TextUtils.isEmpty(screenName) ? "" : screenName);
        bundle.putString("displayName", TextUtils.isEmpty(displayName) ? "" : displayName);
        bundle.putString("avatar", TextUtils.isEmpty(avatar) ? "" : avatar);
        // String.valueOf of a boolean is never empty, so each binding flag is stored as "true" or
        // "false".
        bundle.putString("isBoundQQ", TextUtils.isEmpty(String.valueOf(isBoundQQ)) ? "" : String.valueOf(isBoundQQ));
        bundle.putString("isBoundWeibo", TextUtils.isEmpty(String.valueOf(isBoundWeibo)) ? "" : String.valueOf(isBoundWeibo));
        bundle.putString("isBoundWeixin", TextUtils.isEmpty(String.valueOf(isBoundWeixin)) ? "" : String.valueOf(isBoundWeixin));
        // A missing emailStatus is stored as "" like the other string fields.
        bundle.putString("emailStatus", TextUtils.isEmpty(emailStatus) ? "" : emailStatus);
        return bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
        dest.writeString(this.mobileStatus);
        dest.writeString(this.status);
        dest.writeString(this.emailStatus);
        dest.writeString(this.screenName);
        dest.writeString(this.displayName);
        dest.writeString(this.avatar);
        // A null token is written as a null marker and reads back as null.
        dest.writeParcelable(this.token, flags);
        // Each boolean takes one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isBoundQQ ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBoundWeibo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBoundWeixin ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.roles);
    }

    public AccountEntity() {
    }

    protected AccountEntity(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.email = in.readString();
        this.mobile = in.readString();
        this.mobileStatus = in.readString();
        this.status = in.readString();
        this.emailStatus = in.readString();
        this.screenName = in.readString();
        this.displayName = in.readString();
        this.avatar = in.readString();
        this.token = in.readParcelable(TokenBean.class.getClassLoader());
        this.isBoundQQ = in.readByte() != 0;
        this.isBoundWeibo = in.readByte() != 0;
        this.isBoundWeixin = in.readByte() != 0;
        // A null roles list written by writeStringList comes back as null here, not as an empty
        // list.
        this.roles = in.createStringArrayList();
    }

    public static final Parcelable.Creator<AccountEntity> CREATOR = new AccountEntityCreator();
}
