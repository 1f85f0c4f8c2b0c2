/*
 * Holds the stream owner's id, username, screen name and avatar as strings, and writes them to a
 * Parcel in the order the Parcel constructor reads them.
 */
package com.qualeno.liveroom.sub.model.steam.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description 用户Entity
 */

public class UserEntity implements Parcelable {

    public String id;
    public String username;
    public String screenName;
    public String avatar;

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
    }

    public UserEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected UserEntity(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.screenName = in.readString();
        this.avatar = in.readString();
    }

    public static final Creator<UserEntity> CREATOR = new UserEntityCreator();
}
