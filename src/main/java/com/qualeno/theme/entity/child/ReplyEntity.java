/*
 * Carries one reply: its id, text, liked flag, status and the author's UserInfoEntity. These are
 * parcelled field by field in a fixed order, which the Parcel constructor mirrors exactly.
 */
package com.qualeno.theme.entity.child;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplyEntity implements Parcelable {
    public String id;
    public String content;
    public boolean liked;
    public String status;
    public UserInfoEntity user_info;

    public ReplyEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(content);
        // The boolean travels as a single byte, 1 or 0. The constructor treats any non-zero byte
        // as true.
        parcel.writeByte(liked ? (byte) 1 : (byte) 0);
        parcel.writeString(status);
        parcel.writeParcelable(user_info, i);
    }

    protected ReplyEntity(Parcel in) {
        id = in.readString();
        content = in.readString();
        liked = in.readByte() != 0;
        status = in.readString();
        // user_info is the last field on both sides. A null author is written as null and read
        // back as null.
        user_info = in.readParcelable(UserInfoEntity.class.getClassLoader());
    }

    public static final Creator<ReplyEntity> CREATOR = new Creator<ReplyEntity>() {
        @Override
        public ReplyEntity createFromParcel(Parcel source) {
            return new ReplyEntity(source);
        }

        @Override
        public ReplyEntity[] newArray(int size) {
            return new ReplyEntity[size];
        }
    };
}
