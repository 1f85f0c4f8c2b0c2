/*
 * Carries one vote message: the acting user, text, type, timestamp and the related thread in
 * object. It is parceled field by field, and the Parcel constructor reads in the same order
 * writeToParcel writes. The nested user and thread are written with writeParcelable and read back
 * with their own classes' loaders.
 */
package com.qualeno.messagecenter.sub.model.msg.vote;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.messagecenter.sub.model.msg.child.ThreadEntity;
import com.qualeno.messagecenter.sub.model.msg.child.UserEntity;

public class MessageVoteEntity implements Parcelable {
    public UserEntity user;
    public String content;
    public String type;
    public String createdAt;
    public ThreadEntity object;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.content);
        dest.writeString(this.type);
        dest.writeString(this.createdAt);
        dest.writeParcelable(this.object, flags);
    }

    public MessageVoteEntity() {
    }

    protected MessageVoteEntity(Parcel in) {
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        this.content = in.readString();
        this.type = in.readString();
        this.createdAt = in.readString();
        this.object = in.readParcelable(ThreadEntity.class.getClassLoader());
    }

    public static final Creator<MessageVoteEntity> CREATOR = new MessageVoteEntityCreator();
}
