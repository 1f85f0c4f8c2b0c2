/*
 * Models a recommended user with profile strings, three activity counters and a follow flag. They
 * are parceled as six strings, three ints and one byte, in that order.
 */
package com.qualeno.newsmain.Sub.model.follow;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendUserEntity implements Parcelable {
    public String id;
    public String username;
    public String avatar;
    public String screenName;
    public String url;
    public String bio;
    public int likes;
    public int responseCount;
    public int discussionCount;
    public boolean followStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.avatar);
        dest.writeString(this.screenName);
        dest.writeString(this.url);
        dest.writeString(this.bio);
        // The counters are written as ints right after the strings, and the Parcel constructor
        // must read them in the same order.
        dest.writeInt(this.likes);
        dest.writeInt(this.responseCount);
        dest.writeInt(this.discussionCount);
        dest.writeByte(this.followStatus ? (byte) 1 : (byte) 0);
    }

    public RecommendUserEntity() {
    }

    protected RecommendUserEntity(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.avatar = in.readString();
        this.screenName = in.readString();
        this.url = in.readString();
        this.bio = in.readString();
        this.likes = in.readInt();
        this.responseCount = in.readInt();
        this.discussionCount = in.readInt();
        // Any nonzero byte reads as true, so the default false round-trips as 0.
        this.followStatus = in.readByte() != 0;
    }

    public static final Creator<RecommendUserEntity> CREATOR = new Creator<RecommendUserEntity>() {
        public RecommendUserEntity createFromParcel(Parcel source) {
            return new RecommendUserEntity(source);
        }

        public RecommendUserEntity[] newArray(int size) {
            return new RecommendUserEntity[size];
        }
    };
}
