/*
 * A parent comment with its vote counts, status and author. It is parcelled field by field in one
 * fixed order, and the Parcel constructor repeats that order.
 */
package com.qualeno.messagecenter.sub.model.comment.child;

import android.os.Parcel;
import android.os.Parcelable;

public class ParentEntity implements Parcelable{

    public String id;
    public String content;
    public String status;
    /**
     * Vote counts are strings, not numbers, and pass through the Parcel unchanged.
     */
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
        // The author comes last in both directions. readParcelable needs UserEntity's class loader
        // to find its CREATOR, and a null user written by writeParcelable comes back as null.
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
    }

    public static final Creator<ParentEntity> CREATOR = new ParentEntityCreator();
}
