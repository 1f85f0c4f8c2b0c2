/*
 * Holds a user as six string fields and copies them to and from an Android Parcel in declaration
 * order. ArticleEntity nests one of these by calling writeParcelable and readParcelable.
 */
package com.caldatix.global.model.follow.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @describe 用户信息
 */

public class UserEntity implements Parcelable{
    public String id;
    public String username;
    public String screenName;
    public String avatar;
    public String url;
    public String name;

    public static final Creator<UserEntity> CREATOR = new UserEntityCreator();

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
        dest.writeString(this.url);
        dest.writeString(this.name);
    }

    protected UserEntity(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.screenName = in.readString();
        this.avatar = in.readString();
        this.url = in.readString();
        this.name = in.readString();
    }


}
