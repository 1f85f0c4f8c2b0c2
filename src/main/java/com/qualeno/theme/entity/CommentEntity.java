/*
 * Holds one comment with its author and an optional reply target, and can be passed between
 * Android components as a Parcel. writeToParcel and the Parcel constructor must handle the fields
 * in the same order, since a Parcel has no field names. getUniqueId returns the comment id for
 * list item identity.
 */
package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.theme.entity.child.ReplyEntity;
import com.qualeno.theme.entity.child.UserInfoEntity;

public class CommentEntity implements Parcelable,UniqueItem{

    public String id;
    public String content;
    public int like_count;
    public boolean liked;
    public String status;
    public long created_at;
    public UserInfoEntity user_info;
    public ReplyEntity reply_to;

    public CommentEntity() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeInt(this.like_count);
        // A boolean is stored as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeString(this.status);
        dest.writeLong(this.created_at);
        // Nested objects are written with their class names, so null values round-trip as null.
        dest.writeParcelable(this.user_info, flags);
        dest.writeParcelable(this.reply_to, flags);
    }

    protected CommentEntity(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.like_count = in.readInt();
        this.liked = in.readByte() != 0;
        this.status = in.readString();
        this.created_at = in.readLong();
        // Each nested read uses its own class's loader so the class named in the Parcel can be
        // resolved.
        this.user_info = in.readParcelable(UserInfoEntity.class.getClassLoader());
        this.reply_to = in.readParcelable(ReplyEntity.class.getClassLoader());
    }

    public static final Creator<CommentEntity> CREATOR = new Creator<CommentEntity>() {
        @Override
        public CommentEntity createFromParcel(Parcel source) {
            return new CommentEntity(source);
        }

        @Override
        public CommentEntity[] newArray(int size) {
            return new CommentEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        return id;
    }
}
