/*
 * Holds the article attached to a live news item, including whether it belongs to the global
 * carousel, and carries it across Parcels. writeToParcel and the Parcel constructor must handle
 * the eight fields in the same order; the boolean travels as a byte, 1 for true, read back as
 * nonzero.
 */
package com.qualeno.messagecenter.sub.model.collection.live;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Distinct from the ArticleEntity in the article package: it has no author or pricing fields and
 * is not a UniqueItem.
 */
public class ArticleEntity implements Parcelable {

    public String id;
    public String title;
    public String content_short;
    public String uri;
    public int comment_count;
    public String image_uri;
    public long display_time;
    public boolean is_global_carousel;//是否是轮播图

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content_short);
        dest.writeString(this.uri);
        dest.writeInt(this.comment_count);
        dest.writeString(this.image_uri);
        dest.writeLong(this.display_time);
        dest.writeByte(this.is_global_carousel ? (byte) 1 : (byte) 0);
    }

    public ArticleEntity() {
    }

    protected ArticleEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content_short = in.readString();
        this.uri = in.readString();
        this.comment_count = in.readInt();
        this.image_uri = in.readString();
        this.display_time = in.readLong();
        this.is_global_carousel = in.readByte() != 0;
    }

    public static final Creator<ArticleEntity> CREATOR = new Creator<ArticleEntity>() {
        @Override
        public ArticleEntity createFromParcel(Parcel source) {
            return new ArticleEntity(source);
        }

        @Override
        public ArticleEntity[] newArray(int size) {
            return new ArticleEntity[size];
        }

    };
}
