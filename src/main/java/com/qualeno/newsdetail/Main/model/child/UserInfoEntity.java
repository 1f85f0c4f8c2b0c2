/*
 * Holds a user's id, names, avatar and creation time, and writes them to a Parcel as four strings
 * followed by a long. The protected constructor reads them back in that same order, and CREATOR
 * exposes it to the framework.
 */
package com.qualeno.newsdetail.Main.model.child;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoEntity implements Parcelable {

    public String uid;
    public String username;
    public String display_name;
    public String avatar;
    public long create_time;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.username);
        dest.writeString(this.display_name);
        dest.writeString(this.avatar);
        // create_time is a primitive long, so it is always written and is 0 when never set. It
        // must be read with readLong at this same position, after the four strings.
        dest.writeLong(this.create_time);
    }

    public UserInfoEntity() {
    }

    protected UserInfoEntity(Parcel in) {
        this.uid = in.readString();
        this.username = in.readString();
        this.display_name = in.readString();
        this.avatar = in.readString();
        this.create_time = in.readLong();
    }

    public static final Parcelable.Creator<UserInfoEntity> CREATOR = new Parcelable.Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel source) {
            return new UserInfoEntity(source);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            return new UserInfoEntity[size];
        }
    };
}
