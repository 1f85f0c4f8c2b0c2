/*
 * Wraps a single comment entity and parcels it as a nested Parcelable. The Parcel constructor
 * loads it with the comment class's own class loader, which the platform needs to find the
 * comment's CREATOR. A null item round-trips as null.
 */
package com.qualeno.global.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

public class IntCommentCreateEntity implements Parcelable {
    public IntCommentEntity item;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.item, flags);
    }

    public IntCommentCreateEntity() {
    }

    protected IntCommentCreateEntity(Parcel in) {
        this.item = in.readParcelable(IntCommentEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IntCommentCreateEntity> CREATOR = new Creator<IntCommentCreateEntity>() {
        @Override
        public IntCommentCreateEntity createFromParcel(Parcel in) {
            return new IntCommentCreateEntity(in);
        }

        @Override
        public IntCommentCreateEntity[] newArray(int size) {
            return new IntCommentCreateEntity[size];
        }
    };
}
