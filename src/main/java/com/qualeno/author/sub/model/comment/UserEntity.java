/*
 * Holds a user's id, login name, display name, avatar, name and url, and passes all six strings
 * through a Parcel in a fixed order. It shares its simple name with the four-field user class in
 * article.child, so imports decide which one a field gets.
 */
package com.qualeno.author.sub.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

public class UserEntity implements Parcelable {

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

    /**
     * The Creator that Android looks up by the name CREATOR when rebuilding this type from a
     * parcel, as readParcelable in CommentParent does.
     */
    public static final Parcelable.Creator<UserEntity> CREATOR = new CommentUserEntityCreator();
}
