/*
 * Holds one user's profile summary and follow flag, parceled field by field in declaration order.
 */
package com.qualeno.newsmain.Sub.model.follow;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowEntity implements Parcelable {
    public String username;
    public String screenName;
    public String avatar;
    public String bio;
    public String url;
    public boolean isFollowed;
    public String id;

    public FollowEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        dest.writeString(this.screenName);
        dest.writeString(this.avatar);
        dest.writeString(this.bio);
        dest.writeString(this.url);
        // Stored as a single byte, 1 for true and 0 for false; the constructor must read it at the
        // same position.
        dest.writeByte(this.isFollowed ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
    }

    protected FollowEntity(Parcel in) {
        this.username = in.readString();
        this.screenName = in.readString();
        this.avatar = in.readString();
        this.bio = in.readString();
        this.url = in.readString();
        this.isFollowed = in.readByte() != 0;
        // id is last on both sides, so a new field must be added at the same position in both
        // methods.
        this.id = in.readString();
    }

    public static final Creator<FollowEntity> CREATOR = new Creator<FollowEntity>() {
        public FollowEntity createFromParcel(Parcel source) {
            return new FollowEntity(source);
        }

        public FollowEntity[] newArray(int size) {
            return new FollowEntity[size];
        }
    };
}
