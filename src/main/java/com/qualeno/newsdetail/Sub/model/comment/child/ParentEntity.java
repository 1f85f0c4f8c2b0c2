/*
 * Holds one parent comment's fields and copies them into an Android Parcel so the object can be
 * passed between components. writeToParcel and the Parcel constructor must list the fields in the
 * same order, because a Parcel stores values by position with no names.
 */
package com.qualeno.newsdetail.Sub.model.comment.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 父评论
 **/
public class ParentEntity implements Parcelable {

    public String id;
    public String content;
    public String status;
    public String upVotes;
    public String downVotes;
    public String createdAt;
    public UserEntity user;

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
        // The nested user is written last with the same flags; a null user is written as a null
        // marker and read back as null.
        dest.writeParcelable(this.user, flags);
    }

    public ParentEntity() {
    }

    protected ParentEntity(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.status = in.readString();
        this.upVotes = in.readString();
        this.downVotes = in.readString();
        this.createdAt = in.readString();
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
    }

    public static final Creator<ParentEntity> CREATOR = new ParentEntityCreator();
}
