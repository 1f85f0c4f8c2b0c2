/*
 * News item shown in lists, carried across an Android Parcel and identified to list adapters by
 * its id through UniqueItem. All fields are public and written in a fixed sequence that the Parcel
 * constructor reads back in the same sequence, including a nested AuthorEntity parcelable and the
 * isRead flag stored as a single byte.
 */
package com.qualeno.quotes.Sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.news.child.AuthorEntity;

public class LinkNewsEntity implements Parcelable, UniqueItem {
    public static final String QUOTES_READED_NEWS_LIST = "readed_news_list.pref";

    public int comment_count;
    public String content_short;
    public long display_time;
    public String id;
    public String image_uri;
    public String pageviews;
    public String source_name;
    public String source_uri;
    public String title;
    public String uri;
    public AuthorEntity author;
    /**
     * Starts false for new and default-constructed items; it is carried through the Parcel, so a
     * copy restored from a Parcel keeps the state it had when written.
     */
    public boolean isRead = false;

    public static final Creator<LinkNewsEntity> CREATOR = new Creator<LinkNewsEntity>() {
        @Override
        public LinkNewsEntity createFromParcel(Parcel source) {
            return new LinkNewsEntity(source);
        }

        @Override
        public LinkNewsEntity[] newArray(int size) {
            return new LinkNewsEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        return id;
    }

    public LinkNewsEntity() {
    }

    protected LinkNewsEntity(Parcel in) {
        this.comment_count = in.readInt();
        this.content_short = in.readString();
        this.display_time = in.readLong();
        this.id = in.readString();
        this.image_uri = in.readString();
        this.pageviews = in.readString();
        this.source_name = in.readString();
        this.source_uri = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        // readParcelable finds the author's class and its CREATOR with the given class loader; a
        // null author written by writeParcelable comes back as null.
        this.author = in.readParcelable(AuthorEntity.class.getClassLoader());
        this.isRead = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.comment_count);
        dest.writeString(this.content_short);
        dest.writeLong(this.display_time);
        dest.writeString(this.id);
        dest.writeString(this.image_uri);
        dest.writeString(this.pageviews);
        dest.writeString(this.source_name);
        dest.writeString(this.source_uri);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeParcelable(this.author, flags);
        // Parcel has no boolean write here, so the flag goes as 1 or 0 and is read back as "byte
        // != 0".
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
    }
}
