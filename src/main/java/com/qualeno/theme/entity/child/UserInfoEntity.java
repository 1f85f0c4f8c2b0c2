/*
 * Holds a user's id, login name, display name, avatar address and creation timestamp, and parcels
 * them in the order uid, username, display_name, avatar, create_time. Reading them in any other
 * order would shift the four strings into the wrong fields.
 */
package com.qualeno.theme.entity.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 avatar	图片地址
 create_time	创建时间时间戳
 display_name	用户昵称
 */
public class UserInfoEntity implements Parcelable {
    public String uid;
    public String username;
    public String display_name;
    public String avatar;
    public long create_time;

    public UserInfoEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uid);
        parcel.writeString(username);
        parcel.writeString(display_name);
        parcel.writeString(avatar);
        // create_time is a 64-bit long, so the constructor must read it with readLong to match
        // this write.
        parcel.writeLong(create_time);
    }

    /**
     * Mirrors writeToParcel field for field. CREATOR calls this constructor to rebuild a user from
     * parcelled data.
     */
    protected UserInfoEntity(Parcel in) {
        uid = in.readString();
        username = in.readString();
        display_name = in.readString();
        avatar = in.readString();
        create_time = in.readLong();
    }

    public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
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
