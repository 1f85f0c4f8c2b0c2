/*
 * Represents a related premium topic with its image, product, descriptive texts and two boolean
 * flags, packaged as a Parcelable. getUri builds a uri from id when none was supplied and stores
 * it in the field, so later reads and later parcelling see the built value. The nested image and
 * product are parcelled with their own class loaders, and both booleans travel as single bytes.
 */
package com.qualeno.global.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.global.model.purchased.ImageEntity;

public class RelatedTopicEntity implements Parcelable {
    public String id;
    public String latest_article_title;
    public ImageEntity image;
    public String image_uri;
    public String title;
    public String uri;
    public PremiumProductEntity product;
    public String author_short_intro;
    public String sub_title;
    public boolean is_bind_physical_product;
    public boolean is_internal;
    public String summary;
    public String discount_copywriting;
    public String discount_text;
    public String channel_data_id;

    /**
     * Lazily fills an empty uri from a fixed premium-topic prefix plus id and writes the result
     * back into the public field. Calls after the first therefore return the cached value, and it
     * is also the value writeToParcel will write.
     */
    public String getUri() {
        if(TextUtils.isEmpty(uri)) {
            uri = "wscn://qualeno.com/premium/topics/" + id;
        }
        return uri;
    }

    public RelatedTopicEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.latest_article_title);
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.image_uri);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeParcelable(this.product, flags);
        dest.writeString(this.author_short_intro);
        dest.writeString(this.sub_title);
        // The two booleans are written in this order as 1 or 0 bytes, and the constructor reads
        // them back in the same order.
        dest.writeByte(this.is_bind_physical_product ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_internal ? (byte) 1 : (byte) 0);
        dest.writeString(this.summary);
        dest.writeString(this.discount_copywriting);
        dest.writeString(this.discount_text);
        dest.writeString(this.channel_data_id);
    }

    protected RelatedTopicEntity(Parcel in) {
        this.id = in.readString();
        this.latest_article_title = in.readString();
        // The class loaders let the parcel locate the nested ImageEntity and PremiumProductEntity
        // creators.
        this.image = in.readParcelable(ImageEntity.class.getClassLoader());
        this.image_uri = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.product = in.readParcelable(PremiumProductEntity.class.getClassLoader());
        this.author_short_intro = in.readString();
        this.sub_title = in.readString();
        this.is_bind_physical_product = in.readByte() != 0;
        this.is_internal = in.readByte() != 0;
        this.summary = in.readString();
        this.discount_copywriting = in.readString();
        this.discount_text = in.readString();
        this.channel_data_id = in.readString();
    }

    public static final Creator<RelatedTopicEntity> CREATOR = new Creator<RelatedTopicEntity>() {
        @Override
        public RelatedTopicEntity createFromParcel(Parcel source) {
            return new RelatedTopicEntity(source);
        }

        @Override
        public RelatedTopicEntity[] newArray(int size) {
            return new RelatedTopicEntity[size];
        }
    };
}
