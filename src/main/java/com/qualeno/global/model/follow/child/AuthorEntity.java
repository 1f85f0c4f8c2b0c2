/*
 * Describes a followed author: a user record plus a list of content previews, each a nested
 * Parcelable with its own Creator. getUniqueId exposes the user's id through UniqueItem, so user
 * must be set before the item is identified. AuthorEntity parcels contents as a typed list and
 * user through writeParcelable. Each constructor reads fields back in the order its own
 * writeToParcel wrote them.
 */
package com.qualeno.global.model.follow.child;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

import java.util.List;

public class AuthorEntity implements Parcelable, UniqueItem {

    /**
     * Needs user to be non-null. The id is taken from user.user_id as is, so it can itself be
     * null.
     */
    @Override
    public String getUniqueId() {
        return user.user_id;
    }

    /**
     * One content preview of the author: four strings, carried unchanged.
     */
    public static class ContentEntity implements Parcelable {

        public String content_createdat;
        public String content_imageuri;
        public String content_title;
        public String content_uri;


        /**
         * Writes title, uri, image uri, then created-at, which differs from the field declaration
         * order. The Parcel constructor follows this write order, not the declaration order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.content_title);
            dest.writeString(this.content_uri);
            dest.writeString(this.content_imageuri);
            dest.writeString(this.content_createdat);
        }

        public ContentEntity() {
        }

        protected ContentEntity(Parcel in) {
            this.content_title = in.readString();
            this.content_uri = in.readString();
            this.content_imageuri = in.readString();
            this.content_createdat = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ContentEntity> CREATOR = new Creator<ContentEntity>() {
            @Override
            public ContentEntity createFromParcel(Parcel source) {
                return new ContentEntity(source);
            }

            @Override
            public ContentEntity[] newArray(int size) {
                return new ContentEntity[size];
            }
        };
    }


    /**
     * The author's profile: id and links as strings, follower count, follow state and new-article
     * count.
     */
    public static class UserEntity implements Parcelable{
        public String user_id;
        public String display_name;
        public String user_uri;
        public String image;
        public int follow_count;
        public boolean is_followed;
        public String introduction;
        public int newarticles_count;

        /**
         * introduction is written third, between display_name and user_uri, and the Parcel
         * constructor reads it in that same slot. is_followed goes out as a byte, 1 or 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.user_id);
            dest.writeString(this.display_name);
            dest.writeString(this.introduction);
            dest.writeString(this.user_uri);
            dest.writeString(this.image);
            dest.writeInt(this.follow_count);
            dest.writeByte(this.is_followed ? (byte) 1 : (byte) 0);
            dest.writeInt(this.newarticles_count);
        }

        public UserEntity() {
        }

        protected UserEntity(Parcel in) {
            this.user_id = in.readString();
            this.display_name = in.readString();
            this.introduction = in.readString();
            this.user_uri = in.readString();
            this.image = in.readString();
            this.follow_count = in.readInt();
            this.is_followed = in.readByte() != 0;
            this.newarticles_count = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
            @Override
            public UserEntity createFromParcel(Parcel source) {
                return new UserEntity(source);
            }

            @Override
            public UserEntity[] newArray(int size) {
                return new UserEntity[size];
            }
        };

    }


    public List<ContentEntity> contents;

    public UserEntity user;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores no class names, so the reader must supply ContentEntity.CREATOR.
        // writeParcelable stores user's class name, so readParcelable can locate its Creator
        // through the given class loader.
        dest.writeTypedList(this.contents);
        dest.writeParcelable(this.user, flags);
    }

    public AuthorEntity() {
    }

    /**
     * Reads contents, then user, in write order. A null list or null user written by writeToParcel
     * comes back as null.
     */
    protected AuthorEntity(Parcel in) {
        this.contents = in.createTypedArrayList(ContentEntity.CREATOR);
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthorEntity> CREATOR = new Creator<AuthorEntity>() {
        @Override
        public AuthorEntity createFromParcel(Parcel source) {
            return new AuthorEntity(source);
        }

        @Override
        public AuthorEntity[] newArray(int size) {
            return new AuthorEntity[size];
        }
    };
}
