/*
 * Parcelable holder for a discussion's status flags and comment count, so the values can travel
 * between Android components. Each boolean is written as a single byte (1 or 0) and read back as
 * true for any non-zero byte.
 */
package com.qualeno.wits.main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscussionStatusEntity implements Parcelable{

    public boolean isResponded;
    public boolean allowEdit;
    public boolean isFollowed;
    public int commentCount;
    public boolean isStarred;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly; a Parcel carries no field
        // names, so swapping two writes would misassign values on read.
        dest.writeByte(this.isResponded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowEdit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFollowed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.commentCount);
        dest.writeByte(this.isStarred ? (byte) 1 : (byte) 0);
    }

    public DiscussionStatusEntity() {
    }

    protected DiscussionStatusEntity(Parcel in) {
        this.isResponded = in.readByte() != 0;
        this.allowEdit = in.readByte() != 0;
        this.isFollowed = in.readByte() != 0;
        this.commentCount = in.readInt();
        this.isStarred = in.readByte() != 0;
    }

    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<DiscussionStatusEntity> CREATOR = new DiscussionStatusEntityCreator();
}
