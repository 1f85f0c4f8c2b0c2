package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.theme.entity.child.UserInfoEntity;

import java.util.List;

/**
 * Holds one discussion post with its images and author, and can be parcelled. getUniqueId returns
 * the post id. In this class liked is written before like_count, unlike CommentEntity, so the
 * Parcel constructor here must keep its own order.
 */
public class ThemeDiscussEntity implements Parcelable ,UniqueItem{

    public String id;
    public String content;
    public boolean liked;
    public int like_count;
    public long created_at;
    /**
     * Parcelled as a typed list: each image is written without its class name and rebuilt through
     * DiscussImageEntity.CREATOR.
     */
    public List<DiscussImageEntity> images;
    public UserInfoEntity user_info;

    @Override
    public String getUniqueId() {
        return this.id;
    }

    public ThemeDiscussEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        // Stored as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.like_count);
        dest.writeLong(this.created_at);
        dest.writeTypedList(this.images);
        dest.writeParcelable(this.user_info, flags);
    }

    protected ThemeDiscussEntity(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.liked = in.readByte() != 0;
        this.like_count = in.readInt();
        this.created_at = in.readLong();
        // createTypedArrayList returns null if a null list was written, so a post without images
        // can come back with images null rather than empty.
        this.images = in.createTypedArrayList(DiscussImageEntity.CREATOR);
        this.user_info = in.readParcelable(UserInfoEntity.class.getClassLoader());
    }

    public static final Creator<ThemeDiscussEntity> CREATOR = new Creator<ThemeDiscussEntity>() {
        @Override
        public ThemeDiscussEntity createFromParcel(Parcel source) {
            return new ThemeDiscussEntity(source);
        }

        @Override
        public ThemeDiscussEntity[] newArray(int size) {
            return new ThemeDiscussEntity[size];
        }
    };
}
