/*
 * Holds a user's id, avatar, name, introduction, link and follow flag as a Parcelable. Its unique
 * id is the username, not the id field.
 */
package com.qualeno.newsmain.Sub.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class UserEntity implements Parcelable, UniqueItem {
    public String id;

    public String avatar;

    public String username;

    public String introduction;

    public String uri;

    public boolean isFollow;

    public UserEntity() {
    }

    /**
     * Keyed by username, so two users with the same username but different ids share one unique
     * id.
     */
    @Override
    public String getUniqueId() {
        return username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes avatar first and id fifth, which is not declaration order. The Parcel constructor
     * follows this same order, so any change must be made on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.username);
        dest.writeString(this.introduction);
        dest.writeString(this.uri);
        dest.writeString(this.id);
        dest.writeByte(this.isFollow ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel's order. Reading id first would put the avatar string into id.
     */
    protected UserEntity(Parcel in) {
        this.avatar = in.readString();
        this.username = in.readString();
        this.introduction = in.readString();
        this.uri = in.readString();
        this.id = in.readString();
        this.isFollow = in.readByte() != 0;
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
