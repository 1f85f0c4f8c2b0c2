/*
 * Represents one comment with its author, optional image, optional reply target and extra resource
 * data, and parcels the whole tree, handing each nested object to its own Parcelable
 * implementation. comment_type and reply_to together decide which like-type string
 * getLikeCommentType reports, and getUniqueId exposes id for the UniqueItem contract.
 */
package com.qualeno.messagecenter.sub.model.comment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.UserInfoEntity;
import com.qualeno.global.model.comment.IntCommentEntity;
import com.qualeno.messagecenter.sub.model.comment.child.ExtraEntity;

public class CommentEntity implements Parcelable,UniqueItem{
    public String id;
    public String content;
    public String comment_type;
    public String resource_comment_id;
    public ImageEntity image;
    public int like_count;
    public boolean liked;
    public String status;
    public long created_at;
    public UserInfoEntity user_info;
    public IntCommentEntity reply_to;
    public ExtraEntity extra;

    /**
     * Exact, case-sensitive match; a null comment_type gives false.
     */
    public boolean isInteractiveComment() {
        return TextUtils.equals("interactive-comment", comment_type);
    }

    /**
     * Traces: comment_type "interactive-comment" with reply_to null gives "interactive-comment";
     * the same type with reply_to set gives "interactive-comment-reply"; any other type, for
     * example null or "text", gives "comment" whether or not reply_to is set.
     */
    public String getLikeCommentType() {
        return isInteractiveComment() ? (reply_to == null ? "interactive-comment" :
                "interactive-comment-reply") : "comment";
    }

    public CommentEntity() {
    }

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
        dest.writeString(this.comment_type);
        dest.writeString(this.resource_comment_id);
        dest.writeParcelable(this.image, flags);
        dest.writeInt(this.like_count);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeString(this.status);
        dest.writeLong(this.created_at);
        dest.writeParcelable(this.user_info, flags);
        // reply_to is written even for top-level comments; a null value round-trips as null, so
        // getLikeCommentType gives the same answer after unparcelling.
        dest.writeParcelable(this.reply_to, flags);
        dest.writeParcelable(this.extra, flags);
    }

    /**
     * Reads in the write order; each nested object uses its own class's loader, and one written as
     * null comes back as null.
     */
    protected CommentEntity(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.comment_type = in.readString();
        this.resource_comment_id = in.readString();
        this.image = in.readParcelable(ImageEntity.class.getClassLoader());
        this.like_count = in.readInt();
        this.liked = in.readByte() != 0;
        this.status = in.readString();
        this.created_at = in.readLong();
        this.user_info = in.readParcelable(UserInfoEntity.class.getClassLoader());
        this.reply_to = in.readParcelable(IntCommentEntity.class.getClassLoader());
        this.extra = in.readParcelable(ExtraEntity.class.getClassLoader());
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
}
