/*
 * Represents one comment with its author, parent, post and vote counts as a Parcelable list item.
 * The like and dislike getters read per-user state through PreferenceUtils, using a key built from
 * the current user id and the comment id, while the setters only change private fields that are
 * parcelled. commentType marks how the comment is listed, using HOTCOMMENT or CUSTOMCOMMENT.
 */
package com.qualeno.liveroom.sub.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.liveroom.sub.model.comment.child.ParentEntity;
import com.qualeno.liveroom.sub.model.comment.child.PostEntity;
import com.qualeno.liveroom.sub.model.comment.child.UserEntity;
import com.qualeno.baseui.adapter.UniqueItem;

public class CommentEntity implements Parcelable, UniqueItem {

    public static final Creator<CommentEntity> CREATOR = new CommentCreator();
    public String id;
    public ParentEntity parent;
    public String threadId;
    public String content;
    public String upVotes;
    public String downVotes;
    public String createdAt;
    public int report;
    public boolean isHighlight;
    public UserEntity user;
    public String shareUrl;
    public PostEntity post;
    private boolean isExpand = false;

    //点赞评论state  利用sharedPreference 保存
    private boolean isLike = false;
    //点踩评论
    private boolean isDisLike = false;

    /**
     * Defaults to 0, which matches neither HOTCOMMENT nor CUSTOMCOMMENT until setCommentType is
     * called.
     */
    private int commentType = 0;

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public CommentEntity() {
    }

    public boolean isDisLike() {
        // Reads a boolean from the "cai" store under the key userId_commentId and falls back to
        // false; for user 42 and comment 7 the key is 42_7. The isDisLike field plays no part in
        // this result.
        return PreferenceUtils.getBoolean("cai",AccountManager.getInstance().getUserId()+"_"+id, false);
    }

    public void setDisLike(boolean disLike) {
        isDisLike = disLike;
    }

    public boolean isLike() {
        // Same lookup as isDisLike but in the "zan" store, so two accounts on one device get
        // separate answers for the same comment.
        return PreferenceUtils.getBoolean("zan",AccountManager.getInstance().getUserId()+"_"+id, false);
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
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
        dest.writeParcelable(this.parent, flags);
        dest.writeString(this.threadId);
        dest.writeString(this.content);
        dest.writeString(this.upVotes);
        dest.writeString(this.downVotes);
        dest.writeString(this.createdAt);
        dest.writeInt(this.report);
        dest.writeByte(this.isHighlight ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.shareUrl);
        dest.writeParcelable(this.post, flags);
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
        // The like and dislike bytes come from the fields set through the setters, not from the
        // stored values that the getters return.
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDisLike ? (byte) 1 : (byte) 0);
        dest.writeInt(this.commentType);
    }

    protected CommentEntity(Parcel in) {
        this.id = in.readString();
        this.parent = in.readParcelable(ParentEntity.class.getClassLoader());
        this.threadId = in.readString();
        this.content = in.readString();
        this.upVotes = in.readString();
        this.downVotes = in.readString();
        this.createdAt = in.readString();
        this.report = in.readInt();
        this.isHighlight = in.readByte() != 0;
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        this.shareUrl = in.readString();
        this.post = in.readParcelable(PostEntity.class.getClassLoader());
        this.isExpand = in.readByte() != 0;
        this.isLike = in.readByte() != 0;
        this.isDisLike = in.readByte() != 0;
        this.commentType = in.readInt();
    }

    /**
     * Values for commentType; getCommentType returns one of these only after setCommentType has
     * stored it.
     */
    public static final int HOTCOMMENT = 10;
    public static final int CUSTOMCOMMENT = 11;
}
