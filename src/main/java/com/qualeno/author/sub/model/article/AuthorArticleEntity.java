/*
 * Holds one article in an author's list. It is parcelable for passing between components, and it
 * exposes id as its UniqueItem key.
 */
package com.qualeno.author.sub.model.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class AuthorArticleEntity implements Parcelable, UniqueItem {
    /**
     * display_time is a primitive long, so it is 0 when never set. ArticleViewHolder passes it
     * straight to TimeFormatter.format.
     */
    public long display_time;
    public String id;
    public String image_url;
    public String title;
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long is written first and the four strings after it, and the Parcel constructor
        // reads them in the same order. Reading a string where the long was written would corrupt
        // every later field.
        dest.writeLong(this.display_time);
        dest.writeString(this.id);
        dest.writeString(this.image_url);
        dest.writeString(this.title);
        dest.writeString(this.url);
    }

    public AuthorArticleEntity() {
    }

    protected AuthorArticleEntity(Parcel in) {
        this.display_time = in.readLong();
        this.id = in.readString();
        this.image_url = in.readString();
        this.title = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<AuthorArticleEntity> CREATOR = new Parcelable.Creator<AuthorArticleEntity>() {
        public AuthorArticleEntity createEntity(Parcel source) {
            return new AuthorArticleEntity(source);
        }

        public AuthorArticleEntity[] newEntityArray(int size) {
            return new AuthorArticleEntity[size];
        }

        @Override
        public AuthorArticleEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public AuthorArticleEntity[] newArray(int size) {
            return newEntityArray(size);
        }
    };

    /**
     * Returns id unchanged, so an entity whose id was never set reports a null unique id.
     */
    @Override
    public String getUniqueId() {
        return id;
    }
}
