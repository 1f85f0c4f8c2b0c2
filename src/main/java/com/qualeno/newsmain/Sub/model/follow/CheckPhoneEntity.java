/*
 * Describes a user returned for a phone-number lookup, with name parts, contact name, avatar URLs
 * and follow state. All twelve fields are copied through a Parcel in declaration order.
 */
package com.qualeno.newsmain.Sub.model.follow;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckPhoneEntity implements Parcelable {
    public String id;
    public String username;
    public String screenName;
    public String avatar;
    public String firstName;
    public String lastName;
    public String mobile;
    public String phoneName;
    public boolean isFollowed;
    public String identifier;
    public String name;
    public String profile_image_url;

    public CheckPhoneEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.screenName);
        dest.writeString(this.avatar);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.mobile);
        dest.writeString(this.phoneName);
        // The boolean is stored as one byte, 1 for true and 0 for false, between strings; moving
        // it here or in the constructor shifts every later read.
        dest.writeByte(this.isFollowed ? (byte) 1 : (byte) 0);
        dest.writeString(this.identifier);
        dest.writeString(this.name);
        dest.writeString(this.profile_image_url);
    }

    protected CheckPhoneEntity(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.screenName = in.readString();
        this.avatar = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.mobile = in.readString();
        this.phoneName = in.readString();
        // Any nonzero byte is read as true.
        this.isFollowed = in.readByte() != 0;
        this.identifier = in.readString();
        this.name = in.readString();
        this.profile_image_url = in.readString();
    }

    public static final Creator<CheckPhoneEntity> CREATOR = new Creator<CheckPhoneEntity>() {
        public CheckPhoneEntity createFromParcel(Parcel source) {
            return new CheckPhoneEntity(source);
        }

        public CheckPhoneEntity[] newArray(int size) {
            return new CheckPhoneEntity[size];
        }
    };
}
