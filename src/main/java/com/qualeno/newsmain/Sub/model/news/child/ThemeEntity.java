/*
 * Describes a theme with its image, follower count, links and follow and push flags. It is
 * Parcelable and exposes id as its unique id. getUri chooses between two link fields and prefers
 * url.
 */
package com.qualeno.newsmain.Sub.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;

public class ThemeEntity implements Parcelable, UniqueItem {


    public String title;
    public String image_uri;
    public int follower_count;
    public String id;
    public String url;
    public String uri;

    public boolean is_followed;
    public boolean is_push;

    public ThemeEntity() {
    }

    public String getImageUri() {
        return image_uri;
    }

    /**
     * Returns url when it is non-empty, otherwise uri, even if uri is null. For example, url null
     * and uri "t" gives "t".
     */
    public String getUri() {
        if (!TextUtils.isEmpty(url)){
            return url;
        }
        return uri;
    }


    @Override
    public String getUniqueId() {
        return id;
    }

    /**
     * Writes fields in declaration order, with both flags as trailing bytes. The Parcel
     * constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.image_uri);
        dest.writeInt(this.follower_count);
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeString(this.uri);
        dest.writeByte(this.is_followed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_push ? (byte) 1 : (byte) 0);
    }

    /**
     * Any non-zero byte restores a flag as true. is_followed must be read before is_push to match
     * the write order.
     */
    protected ThemeEntity(Parcel in) {
        this.title = in.readString();
        this.image_uri = in.readString();
        this.follower_count = in.readInt();
        this.id = in.readString();
        this.url = in.readString();
        this.uri = in.readString();
        this.is_followed = in.readByte() != 0;
        this.is_push = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ThemeEntity> CREATOR = new Parcelable.Creator<ThemeEntity>() {
        @Override
        public ThemeEntity createFromParcel(Parcel source) {
            return new ThemeEntity(source);
        }

        @Override
        public ThemeEntity[] newArray(int size) {
            return new ThemeEntity[size];
        }
    };
}
