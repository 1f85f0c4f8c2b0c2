/*
 * Wraps one DiscussionEntity under item and parcels it as a single nested Parcelable.
 */
package com.qualeno.interactive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleDiscussionEntity implements Parcelable {
    public DiscussionEntity item;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the concrete class, and the constructor passes
        // DiscussionEntity's class loader so readParcelable can rebuild it. A null item is read
        // back as null.
        dest.writeParcelable(this.item, flags);
    }

    public SingleDiscussionEntity() {
    }

    protected SingleDiscussionEntity(Parcel in) {
        this.item = in.readParcelable(DiscussionEntity.class.getClassLoader());
    }

    public static final Creator<SingleDiscussionEntity> CREATOR = new Creator<SingleDiscussionEntity>() {
        @Override
        public SingleDiscussionEntity createFromParcel(Parcel source) {
            return new SingleDiscussionEntity(source);
        }

        @Override
        public SingleDiscussionEntity[] newArray(int size) {
            return new SingleDiscussionEntity[size];
        }
    };
}
