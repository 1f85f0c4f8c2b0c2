/*
 * User profile model passed between components as a Parcelable. It holds text fields, two flags
 * stored as single bytes and a list of role names, written and read in one fixed order.
 */
package com.qualeno.news.download.model;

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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.screenName);
        dest.writeString(this.avatar);
        dest.writeString(this.bio);
        dest.writeString(this.postCount);
        // Booleans are written as 1 or 0 bytes, and the constructor treats any nonzero byte as
        // true.
        dest.writeByte(this.isEditorType ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
        dest.writeByte(this.follow ? (byte) 1 : (byte) 0);
        // A null role list is written as a marker, so createStringArrayList returns null again
        // rather than an empty list.
        dest.writeStringList(this.roles);
    }

    public UserEntity() {
    }

    /**
     * Reads mirror writeToParcel's order, and any field added on one side must be added at the
     * same position on the other.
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

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UserEntity> CREATOR = new Parcelable.Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel source) {
            return new UserEntity(source);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
