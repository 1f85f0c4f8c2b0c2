/*
 * Holds a news author's profile and round-trips it through a Parcel. Strings, two flags stored as
 * bytes and a role list are written in writeToParcel and read in the same order in the protected
 * constructor.
 */
package com.qualeno.newsdetail.Sub.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 新闻的用户信息
 **/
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
        // Each boolean is one byte, 1 for true and 0 for false, placed between strings, so its
        // position must match the read side.
        dest.writeByte(this.isEditorType ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
        dest.writeByte(this.follow ? (byte) 1 : (byte) 0);
        // Writes the list size and then each string; a null list is recorded as -1.
        dest.writeStringList(this.roles);
    }

    public UserEntity() {
    }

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
        // Returns null for a size of -1, so roles stays null if it was null when written.
        this.roles = in.createStringArrayList();
    }

    public static final Creator<UserEntity> CREATOR = new UserEntityCreator();
}
