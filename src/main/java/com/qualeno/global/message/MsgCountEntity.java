/*
 * Holds three unread-message counters, for comments, likes and system pushes, and carries them
 * across a Parcel as three ints.
 */
package com.qualeno.global.message;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgCountEntity implements Parcelable {

    public int comment;
    public int like;
    public int syspush;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order comment, like, syspush must match the Parcel constructor below; swapping one
        // side alone would silently swap the counts between fields.
        dest.writeInt(this.comment);
        dest.writeInt(this.like);
        dest.writeInt(this.syspush);
    }

    public MsgCountEntity() {
    }

    protected MsgCountEntity(Parcel in) {
        this.comment = in.readInt();
        this.like = in.readInt();
        this.syspush = in.readInt();
    }

    public static final Parcelable.Creator<MsgCountEntity> CREATOR = new Creator<MsgCountEntity>() {
        @Override
        public MsgCountEntity createFromParcel(Parcel source) {
            return new MsgCountEntity(source);
        }

        @Override
        public MsgCountEntity[] newArray(int size) {
            return new MsgCountEntity[size];
        }
    };
}
