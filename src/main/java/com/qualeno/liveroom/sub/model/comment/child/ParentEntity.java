/*
 * Holds the parent comment that a reply points to: its text, status, vote counts, creation time
 * and the posting user. It carries these across an Android Parcel, and writeToParcel and the
 * Parcel constructor must handle the same fields in the same order because a Parcel is read back
 * by position.
 */
package com.qualeno.liveroom.sub.model.comment.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description 回复父实体
 */

public class ParentEntity implements Parcelable {

    public String id;
    public String content;
    public String status;
    public String upVotes;
    public String downVotes;
    public String createdAt;
    public UserEntity user;

    public ParentEntity() {
    }

    protected ParentEntity(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.status = in.readString();
        this.upVotes = in.readString();
        this.downVotes = in.readString();
        this.createdAt = in.readString();
        // The user's class loader lets the nested Parcelable be rebuilt, and a user written as
        // null reads back as null.
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
    }

    public static final Creator<ParentEntity> CREATOR = new ParentEntityCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeString(this.status);
        dest.writeString(this.upVotes);
        dest.writeString(this.downVotes);
        dest.writeString(this.createdAt);
        // The user is written last here because the Parcel constructor reads it last.
        dest.writeParcelable(this.user, flags);
    }
}
