/*
 * Carries a user's id, names, link and avatar string between Android components as a Parcelable,
 * built empty by the public constructor or read back through CREATOR.
 */
package com.qualeno.alien.model.news;

import android.os.Parcel;
import android.os.Parcelable;

public class UserEntity implements Parcelable {
    public String id;
    public String username;
    public String screenName;
    public String url;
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
        dest.writeString(this.url);
        dest.writeString(this.avatar);
    }

    /**
     * Reads the five strings in exactly the order writeToParcel writes them; a change to one side
     * has to be made to the other, or each value lands in the wrong field.
     */
    protected UserEntity(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.screenName = in.readString();
        this.url = in.readString();
        this.avatar = in.readString();
    }

    public static final Parcelable.Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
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
