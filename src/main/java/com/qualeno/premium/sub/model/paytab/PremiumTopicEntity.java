/*
 * Describes one premium topic: author, image, latest article, product, and a set of text, count,
 * time and flag fields. All 21 fields cross a Parcel in one fixed sequence, and the Parcel
 * constructor reads them back in exactly that sequence. Adding or reordering a field therefore
 * means changing both methods together. The unique id carries a fixed "topic" prefix in front of
 * the raw id.
 */
package com.qualeno.premium.sub.model.paytab;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.news.child.PremiumProductEntity;
import com.qualeno.global.model.purchased.ImageEntity;
import com.qualeno.premium.sub.model.paytab.child.ArticleEntity;
import com.qualeno.premium.sub.model.paytab.child.PremiumAuthorEntity;

public class PremiumTopicEntity implements Parcelable, UniqueItem {
    public PremiumAuthorEntity author;
    public int                 content_count;
    public long                display_time;
    public String              id;
    public ImageEntity image;
    public boolean       is_audio;
    public boolean       is_text;
    public boolean       is_video;
    public boolean       is_internal;
    public String        sub_title;
    public String        summary;
    public String        title;
    public String        uri;
    public String        summary_rich_text;
    public boolean       is_priced;
    public ArticleEntity latest_article;
    public long most_recent_content_time;
    public long pageviews;
    public int     precedence;
    public String  vip_discount;
    public PremiumProductEntity product;

    public PremiumTopicEntity() {
    }

    /**
     * String concatenation never yields null here: id "42" gives "topic42", and a null id gives
     * "topicnull".
     */
    @Override
    public String getUniqueId() {
        return "topic" + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nested entities go through writeParcelable, which records their class and also accepts null,
     * so an absent author, image, article or product round-trips as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.author, flags);
        dest.writeInt(this.content_count);
        dest.writeLong(this.display_time);
        dest.writeString(this.id);
        dest.writeParcelable(this.image, flags);
        // Each flag is stored as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.is_audio ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_text ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_video ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_internal ? (byte) 1 : (byte) 0);
        dest.writeString(this.sub_title);
        dest.writeString(this.summary);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.summary_rich_text);
        // is_priced sits after the strings rather than with the other flags, so its slot must stay
        // matched in both methods.
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.latest_article, flags);
        dest.writeLong(this.most_recent_content_time);
        dest.writeLong(this.pageviews);
        dest.writeInt(this.precedence);
        dest.writeString(this.vip_discount);
        dest.writeParcelable(this.product, flags);
    }

    protected PremiumTopicEntity(Parcel in) {
        // Each nested read passes that field's declared class loader so the framework can find the
        // concrete Parcelable class named in the stream.
        this.author = in.readParcelable(PremiumAuthorEntity.class.getClassLoader());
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
        this.latest_article = in.readParcelable(ArticleEntity.class.getClassLoader());
        this.most_recent_content_time = in.readLong();
        this.pageviews = in.readLong();
        this.precedence = in.readInt();
        this.vip_discount = in.readString();
        this.product = in.readParcelable(PremiumProductEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<PremiumTopicEntity> CREATOR = new Parcelable.Creator<PremiumTopicEntity>() {
        @Override
        public PremiumTopicEntity createFromParcel(Parcel source) {
            return new PremiumTopicEntity(source);
        }

        @Override
        public PremiumTopicEntity[] newArray(int size) {
            return new PremiumTopicEntity[size];
        }
    };
}
