/*
 * Holds the commenting user's id, name, avatar, screen name and url as strings, and writes them to
 * a Parcel in the order the Parcel constructor reads them back.
 */
package com.qualeno.liveroom.sub.model.comment.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description 用户实体
 */

public class UserEntity implements Parcelable {

    public String id;
    public String name;
    public String avatar;
    public String screenName;
    public String url;

    public UserEntity() {
    }

    /**
     * The read order mirrors writeToParcel field for field.
     */
    protected UserEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.screenName = in.readString();
        this.url = in.readString();
    }

    public static final Creator<UserEntity> CREATOR = new UserEntityCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.screenName);
        dest.writeString(this.url);
    }
}
