/*
 * Carries the parent of a comment, its text and its user, parceled as one string followed by the
 * nested user.
 */
package com.qualeno.author.sub.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentParent implements Parcelable {

    public String content;
    /**
     * Resolves to the comment-package UserEntity with six fields, since no import overrides the
     * same-package class.
     */
    public UserEntity user;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeParcelable(this.user, flags);
    }

    public CommentParent() {
    }

    protected CommentParent(Parcel in) {
        this.content = in.readString();
        // Reads the user after content to mirror writeToParcel; a null user comes back as null.
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
    }


    public static final Parcelable.Creator<CommentParent> CREATOR = new CommentParentCreator();

}
