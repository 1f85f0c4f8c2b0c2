/*
 * Describes the main resource of an activity item: its text, counts, like state, images and author
 * details, packed into a Parcel for Android. AuthorDynamicEntity.equals compares the liked flag
 * held here, so this flag decides whether a list row counts as changed. Ints, strings, a byte and
 * a typed image list are written in one order that the Parcel constructor replays.
 */
package com.qualeno.author.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AuthorDynamicResourceEntity implements Parcelable {

    public int comment_count;
    public String content;//content string 动态内容标题

    public String id;//id string id
    public int like_count;//like_count integer 点赞数
    public boolean liked;//liked boolean 是否已点赞

    public String root_comment_id;//root_comment_id string //根评论id
    public ArrayList<DynamicImageEntity> images;//动态图集合
    public String not_exist_content;//文章不存在时显示的内容

    public String avatar;//avatar string 用户头像
    public String display_name;//display_name string 用户名

    public AuthorDynamicResourceEntity() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.comment_count);
        dest.writeString(this.content);
        dest.writeString(this.id);
        dest.writeInt(this.like_count);
        // liked is written as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeString(this.root_comment_id);
        // Each image is written with DynamicImageEntity's own writeToParcel; a null list is
        // written as length -1 and reads back as null.
        dest.writeTypedList(this.images);
        dest.writeString(this.not_exist_content);
        dest.writeString(this.avatar);
        dest.writeString(this.display_name);
    }

    protected AuthorDynamicResourceEntity(Parcel in) {
        this.comment_count = in.readInt();
        this.content = in.readString();
        this.id = in.readString();
        this.like_count = in.readInt();
        this.liked = in.readByte() != 0;
        this.root_comment_id = in.readString();
        // Rebuilds the images with DynamicImageEntity.CREATOR, which must read what writeTypedList
        // wrote at this same position.
        this.images = in.createTypedArrayList(DynamicImageEntity.CREATOR);
        this.not_exist_content = in.readString();
        this.avatar = in.readString();
        this.display_name = in.readString();
    }

    public static final Parcelable.Creator<AuthorDynamicResourceEntity> CREATOR = new Parcelable.Creator() {
        public AuthorDynamicResourceEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        public AuthorDynamicResourceEntity[] newArray(int size) {
            return createEntityArray(size);
        }

        // createFromParcel and newArray reach construction only through these two helpers.
        public AuthorDynamicResourceEntity createEntity(Parcel source) {
            return new AuthorDynamicResourceEntity(source);
        }

        public AuthorDynamicResourceEntity[] createEntityArray(int size) {
            return new AuthorDynamicResourceEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
