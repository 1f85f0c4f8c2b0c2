/*
 * Holds one theme linked to a news article: id, texts, links, type, and the follow and priced
 * flags. getUniqueId returns the id for UniqueItem. The entity is parceled field by field in
 * declaration order, with both booleans stored as bytes 1 or 0.
 */
package com.qualeno.global.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class NewsDetailThemeEntity implements Parcelable,UniqueItem {
    public String id;
    public String description;
    public String image_uri;
    public boolean is_followed;
    //false：非订阅专题,true：订阅专题
    public boolean is_priced;
    public String title;
    public String uri;
    public String type;

    /**
     * Returns id unchanged, so a theme without an id reports null.
     */
    @Override
    public String getUniqueId() {
        return id;
    }


    public NewsDetailThemeEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.description);
        dest.writeString(this.image_uri);
        dest.writeByte(this.is_followed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.type);
    }

    /**
     * Reads back in the exact order writeToParcel used; reordering either side shifts every later
     * field.
     */
    protected NewsDetailThemeEntity(Parcel in) {
        this.id = in.readString();
        this.description = in.readString();
        this.image_uri = in.readString();
        this.is_followed = in.readByte() != 0;
        this.is_priced = in.readByte() != 0;
        this.title = in.readString();
        this.uri = in.readString();
        this.type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsDetailThemeEntity> CREATOR = new Creator<NewsDetailThemeEntity>() {
        @Override
        public NewsDetailThemeEntity createFromParcel(Parcel source) {
            return new NewsDetailThemeEntity(source);
        }

        @Override
        public NewsDetailThemeEntity[] newArray(int size) {
            return new NewsDetailThemeEntity[size];
        }
    };
}
