/*
 * Holds a user's profile fields and parcels all of them. writeToParcel and the Parcel constructor
 * must list the fields in the same order with matching types, because a Parcel is read back by
 * position. A new field has to go at the same spot in both methods.
 */
package com.qualeno.global.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserInfoEntity implements Parcelable {
    public String uid;
    public String username;
    public String display_name;
    public String avatar;
    public long create_time;
    public boolean is_vip;
    public String vip_type;
    public ArrayList<String> cert_icons;

    public UserInfoEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.username);
        dest.writeString(this.display_name);
        dest.writeString(this.avatar);
        dest.writeLong(this.create_time);
        // The boolean travels as a byte, 1 for true and 0 for false; reading treats any nonzero
        // byte as true.
        dest.writeByte(this.is_vip ? (byte) 1 : (byte) 0);
        dest.writeString(this.vip_type);
        dest.writeStringList(this.cert_icons);
    }

    protected UserInfoEntity(Parcel in) {
        this.uid = in.readString();
        this.username = in.readString();
        this.display_name = in.readString();
        this.avatar = in.readString();
        this.create_time = in.readLong();
        this.is_vip = in.readByte() != 0;
        this.vip_type = in.readString();
        // createStringArrayList pairs with writeStringList, so a null cert_icons list is written
        // as null and read back as null.
        this.cert_icons = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel in) {
            return new UserInfoEntity(in);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            return new UserInfoEntity[size];
        }
    };
}
