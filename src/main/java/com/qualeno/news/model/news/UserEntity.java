/*
 * Carries five user strings (id, username, screenName, url, avatar) and copies them through a
 * Parcel, so a user can be nested inside other parcelled objects such as WidgetNewsEntity.
 */
package com.qualeno.news.model.news;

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
        // The strings are written and read in the same order, and a null field comes back as null.
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.screenName);
        dest.writeString(this.url);
        dest.writeString(this.avatar);
    }

    protected UserEntity(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.screenName = in.readString();
        this.url = in.readString();
        this.avatar = in.readString();
    }

    public static final Parcelable.Creator<UserEntity> CREATOR = new UserEntityCreator();
}
