/*
 * Models a response to a discussion: its texts, like and dislike counts held as strings, a deleted
 * flag, the author and the discussion itself, parcelled in a fixed fourteen-field order. Because
 * the discussion is nested, a parcelled response also carries that discussion's author and tag
 * list.
 */
package com.qualeno.wits.main.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldatix.global.model.follow.child.UserEntity;
import com.qualeno.wits.main.model.discussion.DiscussionEntity;

public class ResponseEntity implements Parcelable {

    public String id;
    public String discussionId;
    public String content;
    public String createdAt;
    public boolean deleted;
    public String userId;
    public String summary;
    public String likesCount;
    public String dislikesCount;
    public String images;
    public String text;
    public UserEntity user;
    public DiscussionEntity discussion;
    public String url;

    public ResponseEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.discussionId);
        dest.writeString(this.content);
        dest.writeString(this.createdAt);
        // The deleted flag is stored as one byte (1 or 0), and any nonzero byte reads back as
        // true.
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.userId);
        dest.writeString(this.summary);
        dest.writeString(this.likesCount);
        dest.writeString(this.dislikesCount);
        dest.writeString(this.images);
        dest.writeString(this.text);
        dest.writeParcelable(this.user, flags);
        // The nested discussion writes its own user and tags inside this call, so its whole layout
        // is embedded before url.
        dest.writeParcelable(this.discussion, flags);
        // url comes after both nested parcelables, so the reader must finish both readParcelable
        // calls before it can reach url.
        dest.writeString(this.url);
    }

    protected ResponseEntity(Parcel in) {
        this.id = in.readString();
        this.discussionId = in.readString();
        this.content = in.readString();
        this.createdAt = in.readString();
        this.deleted = in.readByte() != 0;
        this.userId = in.readString();
        this.summary = in.readString();
        this.likesCount = in.readString();
        this.dislikesCount = in.readString();
        this.images = in.readString();
        this.text = in.readString();
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        // This class loader lets the Parcel resolve the DiscussionEntity class name written by
        // writeParcelable. A null discussion reads back as null.
        this.discussion = in.readParcelable(DiscussionEntity.class.getClassLoader());
        this.url = in.readString();
    }

    public static final Creator<ResponseEntity> CREATOR = new ResponseEntityCreator();
}
