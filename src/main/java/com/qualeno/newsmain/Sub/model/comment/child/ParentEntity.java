/*
 * Holds the comment that a reply answers, including its author, and parcels it as seven values in
 * one fixed order.
 */
package com.qualeno.newsmain.Sub.model.comment.child;

import android.os.Parcel;
import android.os.Parcelable;

public class ParentEntity implements Parcelable {
    public String id;
    public String status;
    public UserEntity user;
    public String content;
    public String upVotes;
    public String downVotes;
    public String createdAt;

    public ParentEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The user is written last even though it is declared third; the Parcel constructor must keep
     * this order, because Parcel values carry no names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.status);
        dest.writeString(this.content);
        dest.writeString(this.upVotes);
        dest.writeString(this.downVotes);
        dest.writeString(this.createdAt);
        dest.writeParcelable(this.user, flags);
    }

    protected ParentEntity(Parcel in) {
        this.id = in.readString();
        this.status = in.readString();
        this.content = in.readString();
        this.upVotes = in.readString();
        this.downVotes = in.readString();
        this.createdAt = in.readString();
        // Reads the nested user with UserEntity's class loader so the platform can find its
        // CREATOR.
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
    }

    public static final Creator<ParentEntity> CREATOR = new Creator<ParentEntity>() {
        public ParentEntity createFromParcel(Parcel source) {
            return new ParentEntity(source);
        }

        public ParentEntity[] newArray(int size) {
            return new ParentEntity[size];
        }
    };
}
