/*
 * Holds one response record, with its author and the discussion it belongs to, and flattens it
 * into an Android Parcel so it can be passed between components. writeToParcel and the Parcel
 * constructor must stay in step: both walk the same fourteen fields in the same order. A Parcel
 * carries no field names, so each read takes the next value written. Adding, removing or
 * reordering a field in one method without the other shifts every later read.
 */
package com.qualeno.messagecenter.sub.model.collection.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldatix.global.model.follow.child.UserEntity;
import com.qualeno.messagecenter.sub.model.collection.discussion.DiscussionEntity;

public class ResponseEntity implements Parcelable{

    public String id;
    public String discussionId;
    public String content;
    public String createdAt;
    public boolean deleted;
    public String userId;
    public String summary;
    /**
     * The like and dislike counts are kept as strings and parcelled with writeString, so no number
     * parsing happens here.
     */
    public String likesCount;
    public String dislikesCount;
    public String images;
    public String text;
    public UserEntity user;
    public DiscussionEntity discussion;
    public String url;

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
        // The deleted flag travels as a single byte: true is written as 1 and false as 0. The
        // reader treats any nonzero byte as true.
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.userId);
        dest.writeString(this.summary);
        dest.writeString(this.likesCount);
        dest.writeString(this.dislikesCount);
        dest.writeString(this.images);
        dest.writeString(this.text);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.discussion, flags);
        dest.writeString(this.url);
    }

    public ResponseEntity() {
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
        this.discussion = in.readParcelable(DiscussionEntity.class.getClassLoader());
        this.url = in.readString();
    }

    public static final Creator<ResponseEntity> CREATOR = new ResponseEntityCreator();
}
