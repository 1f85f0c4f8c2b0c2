/*
 * Holds one comment or reply: its text, like state, status, creation time, author, replied-to user
 * and extra content arguments. It is parcelled field by field, lists identify it by its id, and it
 * returns its author and text through the reply interface. The interactiveId is set after the
 * object is built and is not written to the Parcel. So a restored copy has it null until it is set
 * again.
 */
package com.qualeno.global.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.UserInfoEntity;

import java.util.List;

public class IntCommentEntity implements Parcelable, UniqueItem, CommentReplyInfo {
    /**
     * Written to and read from the Parcel first, ahead of id; keep that position on both sides.
     */
    public int expandState;
    public String id;
    public String content;
    public int like_count;
    public boolean liked;
    public String status;
    public long created_at;
    public String resource_id;
    public UserInfoEntity user_info;
    public UserInfoEntity reply_to_user_info;
    public List<CommentArgEntity> content_args;
    // 客户端添加字段。代表每一条评论是属于哪个动态的。
    private String interactiveId;

    public String getInteractiveId() {
        return interactiveId;
    }

    public void setInteractiveId(String interactiveId) {
        this.interactiveId = interactiveId;
    }

    public IntCommentEntity() {
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(expandState);
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeInt(this.like_count);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeString(this.status);
        dest.writeLong(this.created_at);
        dest.writeString(this.resource_id);
        // Nested users are written with their class name, so the constructor can rebuild them with
        // UserInfoEntity's class loader; either one may be null.
        dest.writeParcelable(this.user_info, flags);
        dest.writeParcelable(this.reply_to_user_info, flags);
        dest.writeTypedList(content_args);
    }

    protected IntCommentEntity(Parcel in) {
        this.expandState = in.readInt();
        this.id = in.readString();
        this.content = in.readString();
        this.like_count = in.readInt();
        this.liked = in.readByte() != 0;
        this.status = in.readString();
        this.created_at = in.readLong();
        this.resource_id = in.readString();
        this.user_info = in.readParcelable(UserInfoEntity.class.getClassLoader());
        this.reply_to_user_info = in.readParcelable(UserInfoEntity.class.getClassLoader());
        // createTypedArrayList with CommentArgEntity.CREATOR mirrors writeTypedList, so a null
        // list comes back null.
        content_args = in.createTypedArrayList(CommentArgEntity.CREATOR);
    }

    @Override
    public UserInfoEntity getUserInfoEntity() {
        return user_info;
    }

    @Override
    public String getReplyContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IntCommentEntity> CREATOR = new Creator<IntCommentEntity>() {
        @Override
        public IntCommentEntity createFromParcel(Parcel in) {
            return new IntCommentEntity(in);
        }

        @Override
        public IntCommentEntity[] newArray(int size) {
            return new IntCommentEntity[size];
        }
    };
}
