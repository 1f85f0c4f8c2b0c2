/*
 * Holds an author's identity and link fields as six public strings and flattens them to an Android
 * Parcel in a fixed order that the protected Parcel constructor reads back; CREATOR exposes that
 * reconstruction to the framework, and DiscussionEntity nests this type.
 */
package com.qualeno.newsmain.Sub.model.follow.child;

import android.os.Parcel;
import android.os.Parcelable;

public  class UserEntity implements Parcelable {
    public String id;
    public String username;
    public String screenName;
    public String avatar;
    public String name;
    public String url;

    public UserEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, since nothing in
        // the parcel names the fields.
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.screenName);
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeString(this.url);
    }

    protected UserEntity(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.screenName = in.readString();
        this.avatar = in.readString();
        this.name = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<UserEntity> CREATOR = new UserEntityCreator();
}
