/*
 * A user profile of six strings. ThreadEntity and MessageCommentEntity nest it inside their own
 * Parcels through writeParcelable. Its writeToParcel and its Parcel constructor share one field
 * order.
 */
package com.qualeno.messagecenter.sub.model.msg.child;

import android.os.Parcel;
import android.os.Parcelable;

public class UserEntity implements Parcelable {

    public String displayName;
    public String id;
    public String screenName;
    public String avatar;
    public String username;
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayName);
        dest.writeString(this.id);
        dest.writeString(this.screenName);
        dest.writeString(this.avatar);
        dest.writeString(this.username);
        dest.writeString(this.url);
    }

    public UserEntity() {
    }

    /**
     * Rebuilds a user from a Parcel. Reads must follow the order displayName, id, screenName,
     * avatar, username, url; otherwise names and links end up in each other's fields.
     */
    protected UserEntity(Parcel in) {
        this.displayName = in.readString();
        this.id = in.readString();
        this.screenName = in.readString();
        this.avatar = in.readString();
        this.username = in.readString();
        this.url = in.readString();
    }

    public static final Creator<UserEntity> CREATOR = new UserEntityCreator();
}
