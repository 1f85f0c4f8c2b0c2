/*
 * Holds a top-level comment with its images, author and the page of replies under it. The replies
 * are handed to the list base class as its results through getResults and setResults. Both
 * setResults and addList stamp every reply with this comment's resource_id as its interactive id,
 * so resource_id must be set before replies are stored, or they get null. The parcelled form
 * covers the replies and every own field, but not the replies' interactive ids.
 */
package com.qualeno.global.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.global.model.UserInfoEntity;

import java.util.List;

public class IntCommentListEntity extends BaseListEntity<IntCommentEntity> implements Parcelable {
    public List<IntCommentEntity> replied_by;
    public String id;
    public String content;
    public String status;
    public String resource_id;
    public int like_count;
    public int reply_count;
    public long created_at;
    public boolean is_chosen;
    public boolean liked;
    public List<DiscussImageEntity> images;
    public UserInfoEntity user_info;

    /**
     * The results are the replied_by list itself, so changing one changes the other.
     */
    @Override
    public List<IntCommentEntity> getResults() {
        return replied_by;
    }

    @Override
    public void setResults(List<IntCommentEntity> results) {
        this.replied_by = results;
        // Each reply is tagged with this comment's resource_id; results must be non-null, because
        // the loop dereferences it after replied_by has already been replaced.
        for (IntCommentEntity commentEntity : results) {
            commentEntity.setInteractiveId(resource_id);
        }
    }

    @Override
    public void addList(List<IntCommentEntity> results) {
        // The new replies are tagged before they reach the base class, so they already carry the
        // id when stored.
        for (IntCommentEntity commentEntity : results) {
            commentEntity.setInteractiveId(resource_id);
        }
        super.addList(results);
    }

    public IntCommentListEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, with replies first and
        // user_info last.
        dest.writeTypedList(this.replied_by);
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeString(this.status);
        dest.writeString(this.resource_id);
        dest.writeInt(this.like_count);
        dest.writeInt(this.reply_count);
        dest.writeLong(this.created_at);
        dest.writeByte(this.is_chosen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.images);
        dest.writeParcelable(this.user_info, flags);
    }

    protected IntCommentListEntity(Parcel in) {
        // Replies restored here bypass setResults, so their interactive id stays null.
        this.replied_by = in.createTypedArrayList(IntCommentEntity.CREATOR);
        this.id = in.readString();
        this.content = in.readString();
        this.status = in.readString();
        this.resource_id = in.readString();
        this.like_count = in.readInt();
        this.reply_count = in.readInt();
        this.created_at = in.readLong();
        this.is_chosen = in.readByte() != 0;
        this.liked = in.readByte() != 0;
        this.images = in.createTypedArrayList(DiscussImageEntity.CREATOR);
        this.user_info = in.readParcelable(UserInfoEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IntCommentListEntity> CREATOR = new Creator<IntCommentListEntity>() {
        @Override
        public IntCommentListEntity createFromParcel(Parcel in) {
            return new IntCommentListEntity(in);
        }

        @Override
        public IntCommentListEntity[] newArray(int size) {
            return new IntCommentListEntity[size];
        }
    };
}
