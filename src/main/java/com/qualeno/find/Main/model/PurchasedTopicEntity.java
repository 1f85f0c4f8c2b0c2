/*
 * Holds the data of one purchased topic: cover image, counts, timestamps, pricing flags, latest
 * article and linked product. It moves these through a Parcel one field at a time, with nested
 * entities parcelled inside it.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.news.child.PremiumProductEntity;
import com.qualeno.global.model.purchased.ImageEntity;

public class PurchasedTopicEntity implements Parcelable, UniqueItem {
    public int content_count;
    public long display_time;
    public String id;
    public ImageEntity image;
    public boolean is_audio;
    public boolean is_text;
    public boolean is_video;
    public boolean is_internal;
    public String sub_title;
    public String summary;
    public String title;
    public String uri;
    public String summary_rich_text;
    public boolean is_priced;
    /**
     * A nested entity that may be null; it is written with writeParcelable and, when null, reads
     * back as null.
     */
    public PurchasedLatestArticleEntity latest_article;
    public long most_recent_content_time;
    public long pageviews;
    public int precedence;
    public String vip_discount;
    public boolean is_push;
    public PremiumProductEntity product;
    public boolean expired;

    @Override
    public String getUniqueId() {
        // Prefixes the id with "topic": id "15" gives "topic15", and a null id gives "topicnull"
        // through string concatenation.
        return "topic" + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the format, and the Parcel constructor mirrors it one
        // to one. Nested entities go through writeParcelable, which also records their class name
        // ahead of their fields.
        dest.writeInt(this.content_count);
        dest.writeLong(this.display_time);
        dest.writeString(this.id);
        dest.writeParcelable(this.image, flags);
        dest.writeByte(this.is_audio ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_text ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_video ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_internal ? (byte) 1 : (byte) 0);
        dest.writeString(this.sub_title);
        dest.writeString(this.summary);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.summary_rich_text);
        // Like the other flags, this is stored as byte 1 or 0 and read back as true for any
        // non-zero value.
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.latest_article, flags);
        dest.writeLong(this.most_recent_content_time);
        dest.writeLong(this.pageviews);
        dest.writeInt(this.precedence);
        dest.writeString(this.vip_discount);
        dest.writeByte(this.is_push ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.product, flags);
    }

    public PurchasedTopicEntity() {
    }

    /**
     * Each field must be read with the same type and at the same position as in writeToParcel; a
     * single mismatch shifts every later read.
     */
    protected PurchasedTopicEntity(Parcel in) {
        this.content_count = in.readInt();
        this.display_time = in.readLong();
        this.id = in.readString();
        this.image = in.readParcelable(ImageEntity.class.getClassLoader());
        this.is_audio = in.readByte() != 0;
        this.is_text = in.readByte() != 0;
        this.is_video = in.readByte() != 0;
        this.is_internal = in.readByte() != 0;
        this.sub_title = in.readString();
        this.summary = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.summary_rich_text = in.readString();
        this.is_priced = in.readByte() != 0;
        this.latest_article = in.readParcelable(NewsReadItem.class.getClassLoader());
        this.most_recent_content_time = in.readLong();
        this.pageviews = in.readLong();
        this.precedence = in.readInt();
        this.vip_discount = in.readString();
        this.is_push = in.readByte() != 0;
        this.product = in.readParcelable(PremiumProductEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<PurchasedTopicEntity> CREATOR = new Parcelable
            .Creator<PurchasedTopicEntity>() {
        @Override
        public PurchasedTopicEntity createFromParcel(Parcel source) {
            return new PurchasedTopicEntity(source);
        }

        @Override
        public PurchasedTopicEntity[] newArray(int size) {
            return new PurchasedTopicEntity[size];
        }
    };
}
