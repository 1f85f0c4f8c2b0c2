/*
 * Holds a user's id, login name, display name and avatar as strings, and copies all four through
 * an Android Parcel in one fixed order.
 */
package com.qualeno.author.sub.model.article.child;

import android.os.Parcel;
import android.os.Parcelable;

public class UserEntity implements Parcelable {

    public String id;
    public String username;
    public String screenName;
    public String avatar;

    public UserEntity() {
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
    }

    /**
     * Reads the fields in the order writeToParcel writes them; swapping two reads would silently
     * put values into the wrong fields.
     */
    protected UserEntity(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.screenName = in.readString();
        this.avatar = in.readString();
    }

    public static final Creator<UserEntity> CREATOR = new UserEntityCreator();
}
