/*
 * Carries eight int fields, each 0 after the no-arg constructor, and copies them through an
 * Android Parcel in one fixed order. The values and their matching max ids are sent as plain ints,
 * and the Parcel constructor rebuilds them in the same order.
 */
package com.caldatix.global.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgEntity implements Parcelable{
    public int notification;
    public int chat;
    public int comment;
    public int upvote;
    public int notificationMaxId;
    public int chatMaxId;
    public int commentMaxId;
    public int upvoteMaxId;

    /**
     * Android reads this public static field by name to recreate instances from a Parcel.
     */
    public static final Creator<MsgEntity> CREATOR = new MsgEntityCreator();

    public MsgEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.notification);
        dest.writeInt(this.chat);
        dest.writeInt(this.comment);
        dest.writeInt(this.upvote);
        dest.writeInt(this.notificationMaxId);
        dest.writeInt(this.chatMaxId);
        dest.writeInt(this.commentMaxId);
        dest.writeInt(this.upvoteMaxId);
    }

    protected MsgEntity(Parcel in) {
        this.notification = in.readInt();
        this.chat = in.readInt();
        this.comment = in.readInt();
        this.upvote = in.readInt();
        this.notificationMaxId = in.readInt();
        this.chatMaxId = in.readInt();
        this.commentMaxId = in.readInt();
        this.upvoteMaxId = in.readInt();
    }


}
