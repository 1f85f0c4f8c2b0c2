/*
 * A single comment as a Parcelable: text, like count and state, status, time, author info, the
 * comment it replies to and rich-text arguments, keyed for lists by its id. writeToParcel and the
 * Parcel constructor must keep the same field order, since a Parcel is read back strictly in
 * sequence.
 */
package com.qualeno.newsdetail.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.UserInfoEntity;
import com.qualeno.global.model.comment.CommentArgEntity;
import com.qualeno.global.model.comment.IntCommentEntity;

import java.util.List;

public class CommentEntity implements Parcelable, UniqueItem {
    public String id;
    public String content;
    public int like_count;
    public boolean liked;
    public String status;
    public long created_at;
    public UserInfoEntity user_info;
    public IntCommentEntity reply_to;
    public List<CommentArgEntity> content_args;

    /**
     * The comment id is returned unchanged as the UniqueItem key, so a null id gives a null key.
     */
    @Override
    public String getUniqueId() {
        return id;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeInt(this.like_count);
        // liked is stored as byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeString(this.status);
        dest.writeLong(this.created_at);
        // writeParcelable records the nested object's class name, so reading it back needs a class
        // loader that can find that class, which the constructor supplies.
        dest.writeParcelable(this.user_info, flags);
        dest.writeParcelable(this.reply_to, flags);
        dest.writeTypedList(this.content_args);
    }

    public CommentEntity() {
    }

    protected CommentEntity(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.like_count = in.readInt();
        this.liked = in.readByte() != 0;
        this.status = in.readString();
        this.created_at = in.readLong();
        this.user_info = in.readParcelable(UserInfoEntity.class.getClassLoader());
        this.reply_to = in.readParcelable(IntCommentEntity.class.getClassLoader());
        // The list is rebuilt through CommentArgEntity.CREATOR to mirror writeTypedList; a null
        // list written there comes back as null.
        this.content_args = in.createTypedArrayList(CommentArgEntity.CREATOR);
    }

    public static final Parcelable.Creator<CommentEntity> CREATOR = new Parcelable.Creator<CommentEntity>() {
        @Override
        public CommentEntity createFromParcel(Parcel source) {
            return new CommentEntity(source);
        }

        @Override
        public CommentEntity[] newArray(int size) {
            return new CommentEntity[size];
        }
    };
}
