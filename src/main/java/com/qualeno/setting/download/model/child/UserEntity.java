/*
 * Holds one user's profile details, two flags and a role list, and can be sent through an Android
 * Parcel. writeToParcel and the Parcel constructor handle the fields in one shared order. The
 * booleans are stored as bytes and the roles as a string list.
 */
package com.qualeno.setting.download.model.child;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserEntity implements Parcelable {
    public String id;
    public String username;
    public String screenName;
    public String avatar;
    public String bio;
    public String postCount;
    public boolean isEditorType;
    public String url;
    public boolean follow;
    public List<String> roles;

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
        dest.writeString(this.bio);
        dest.writeString(this.postCount);
        // Each boolean is stored as one byte, 1 for true and 0 for false. On reading, any nonzero
        // byte counts as true.
        dest.writeByte(this.isEditorType ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
        dest.writeByte(this.follow ? (byte) 1 : (byte) 0);
        // A null roles list is written as a null list, and createStringArrayList gives null back
        // for it, so null survives the round trip.
        dest.writeStringList(this.roles);
    }

    public UserEntity() {
    }

    /**
     * Fields are read in the exact order writeToParcel writes them. This includes the two byte
     * flags between the strings, so a change to either method must be made in the other as well.
     */
    protected UserEntity(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.screenName = in.readString();
        this.avatar = in.readString();
        this.bio = in.readString();
        this.postCount = in.readString();
        this.isEditorType = in.readByte() != 0;
        this.url = in.readString();
        this.follow = in.readByte() != 0;
        this.roles = in.createStringArrayList();
    }

    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        public UserEntity createFromParcel(Parcel source) {
            return new UserEntity(source);
        }

        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
