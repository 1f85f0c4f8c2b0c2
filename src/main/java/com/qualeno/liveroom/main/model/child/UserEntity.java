/*
 * Parcelable user model holding an id, username, screen name and avatar, all as strings. The
 * parcel constructor reads them back in the order writeToParcel writes them.
 */
package com.qualeno.liveroom.main.model.child;

import android.os.Parcel;
import android.os.Parcelable;

public class UserEntity implements Parcelable{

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
        // This order must match the reads in the parcel constructor exactly. A new field has to be
        // written and read at the same position in both methods, or the values shift into the
        // wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.screenName);
        dest.writeString(this.avatar);
    }

    public UserEntity() {
    }

    protected UserEntity(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.screenName = in.readString();
        this.avatar = in.readString();
    }

    public static final Parcelable.Creator<UserEntity> CREATOR = new Parcelable.Creator<UserEntity>() {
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
