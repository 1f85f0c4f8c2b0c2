/*
 * Holds an author's profile (name, avatar, VIP status, honor list and a bound theme) and can be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the fields in the same order with matching types, since a Parcel stores no field names.
 */
package com.qualeno.author.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AuthorEntity implements Parcelable {

    public String display_name;
    public String avatar;
    public String vip_type;
    public ArrayList<HonorEntity> honor;
    public boolean is_vip;

    public long binded_theme_id;
    public String binded_theme_uri;

    public AuthorEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.display_name);
        dest.writeString(this.avatar);
        dest.writeString(this.vip_type);
        // A null honor list is written as a marker and read back as null by createTypedArrayList;
        // each element goes through HonorEntity's own writeToParcel.
        dest.writeTypedList(this.honor);
        // The boolean is stored as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.is_vip ? (byte) 1 : (byte) 0);
        dest.writeLong(this.binded_theme_id);
        dest.writeString(this.binded_theme_uri);
    }

    protected AuthorEntity(Parcel in) {
        this.display_name = in.readString();
        this.avatar = in.readString();
        this.vip_type = in.readString();
        this.honor = in.createTypedArrayList(HonorEntity.CREATOR);
        this.is_vip = in.readByte() != 0;
        this.binded_theme_id = in.readLong();
        this.binded_theme_uri = in.readString();
    }

    public static final Creator<AuthorEntity> CREATOR = new Creator<AuthorEntity>() {
        @Override
        public AuthorEntity createFromParcel(Parcel source) {
            return new AuthorEntity(source);
        }

        @Override
        public AuthorEntity[] newArray(int size) {
            return new AuthorEntity[size];
        }
    };
}
