/*
 * Parcelable model of one like, pairing an optional comment with the liking user's info and a
 * creation time. getUniqueId builds the list key from the id, the comment and the time. The Parcel
 * constructor reads the fields back in the exact order writeToParcel writes them, so the two must
 * change together.
 */
package com.qualeno.messagecenter.sub.model.like;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.UserInfoEntity;
import com.qualeno.messagecenter.sub.model.comment.CommentEntity;

public class LikeEntity implements Parcelable,UniqueItem {
    public String id;
    public CommentEntity comment;
    public UserInfoEntity user_info;

    public long created_at;

    @Override
    public String getUniqueId() {
        // With a comment, id "7", comment key "c9" and created_at 100 give "7c9100"; without one,
        // long-plus-String concatenation gives "1007".
        if (comment != null) {
            return id + comment.getUniqueId()+created_at;
        }
        return created_at + id;
    }

    public LikeEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.comment, flags);
        dest.writeParcelable(this.user_info, flags);
        dest.writeLong(this.created_at);
    }

    protected LikeEntity(Parcel in) {
        this.id = in.readString();
        this.comment = in.readParcelable(CommentEntity.class.getClassLoader());
        this.user_info = in.readParcelable(UserInfoEntity.class.getClassLoader());
        this.created_at = in.readLong();
    }

    public static final Parcelable.Creator<LikeEntity> CREATOR = new Parcelable.Creator<LikeEntity>() {
        @Override
        public LikeEntity createFromParcel(Parcel source) {
            return new LikeEntity(source);
        }

        @Override
        public LikeEntity[] newArray(int size) {
            return new LikeEntity[size];
        }
    };
}
