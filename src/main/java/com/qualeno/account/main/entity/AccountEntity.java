/*
 * Carries one signed-in account between Android components: callers fill the public fields
 * directly, and userBundle exports a subset of them under its own key names with empty-string
 * defaults. writeToParcel and the Parcel constructor move all thirteen fields through a Parcel.
 * The parcel format is purely positional, so those two methods must keep the same field order and
 * types. CREATOR is how the framework reaches that constructor.
 */
package com.qualeno.account.main.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AccountEntity implements Parcelable {

    public String app_type;
    public String uid;
    public String token;
    public String username;
    public String display_name;
    public String email;
    public String mobile;
    public String avatar;
    public String signup_code;
    /**
     * Kept as a string, not a boolean; userBundle passes it on as text and substitutes "false"
     * when it is null or empty.
     */
    public String is_new;
    /**
     * The only non-string field; it travels through a Parcel as a single byte, 1 for true and 0
     * for false.
     */
    public boolean is_banded;
    public String user_type;
    // the brokerage's key of the user (AccountManager.getEvaLogin), kept under "evalogin"
    public String evalogin;

    @Override
    public String toString() {
        return "AccountEntity{" +
                "app_type='" + app_type + '\'' +
                ", uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", username='" + username + '\'' +
                ", display_name='" + display_name + '\'' +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", avatar='" + avatar + '\'' +
                ", signup_code='" + signup_code + '\'' +
                ", is_new='" + is_new + '\'' +
                ", is_banded=" + is_banded +
                ", user_type='" + user_type + '\'' +
                '}';
    }

    /**
     * Leaves every string null and is_banded false; nothing here fills or checks fields.
     */
    public AccountEntity() {

    }

    /**
     * Builds a fresh Bundle on each call and renames some keys: uid becomes userId, token becomes
     * apiKey and display_name becomes displayName. Null or empty values become "", so a reader
     * never gets null for these keys; app_type, signup_code and is_banded are left out.
     */
    public Bundle userBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("userId", TextUtils.isEmpty(uid) ? "" : uid);
        bundle.putString("apiKey", TextUtils.isEmpty(token) ? "" : token);
        bundle.putString("userName", TextUtils.isEmpty(username) ? "" : username);
        bundle.putString("email", TextUtils.isEmpty(email) ? "" : email);
        bundle.putString("mobile", TextUtils.isEmpty(mobile) ? "" : mobile);
        bundle.putString("displayName", TextUtils.isEmpty(display_name) ? "" : display_name);
        bundle.putString("avatar", TextUtils.isEmpty(avatar) ? "" : avatar);
        bundle.putString("is_new", TextUtils.isEmpty(is_new) ? "false" : is_new);
        bundle.putString("user_type", TextUtils.isEmpty(user_type) ? "" : user_type);
        bundle.putString("evalogin", TextUtils.isEmpty(evalogin) ? "" : evalogin);
        return bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.app_type);
        dest.writeString(this.uid);
        dest.writeString(this.token);
        dest.writeString(this.username);
        dest.writeString(this.display_name);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
        dest.writeString(this.avatar);
        dest.writeString(this.signup_code);
        dest.writeString(this.is_new);
        // Booleans go out as a byte; the constructor turns any non-zero byte back into true.
        dest.writeByte(this.is_banded ? (byte) 1 : (byte) 0);
        dest.writeString(this.user_type);
        dest.writeString(this.evalogin);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; inserting or reordering a field
     * on only one side shifts every later value, so each following field would receive another
     * field's data.
     */
    protected AccountEntity(Parcel in) {
        this.app_type = in.readString();
        this.uid = in.readString();
        this.token = in.readString();
        this.username = in.readString();
        this.display_name = in.readString();
        this.email = in.readString();
        this.mobile = in.readString();
        this.avatar = in.readString();
        this.signup_code = in.readString();
        this.is_new = in.readString();
        this.is_banded = in.readByte() != 0;
        this.user_type = in.readString();
        this.evalogin = in.readString();
    }

    /**
     * Required by the Parcelable contract: the framework calls createFromParcel when unmarshalling
     * and newArray when it needs a typed array, whose slots start null.
     */
    public static final Creator<AccountEntity> CREATOR = new Creator<AccountEntity>() {
        @Override
        public AccountEntity createFromParcel(Parcel source) {
            return new AccountEntity(source);
        }

        @Override
        public AccountEntity[] newArray(int size) {
            return new AccountEntity[size];
        }
    };
}
