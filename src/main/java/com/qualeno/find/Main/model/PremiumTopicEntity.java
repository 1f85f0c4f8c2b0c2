/*
 * Parcelable premium topic record in which author, cover image, latest article and product are
 * nested Parcelables, alongside timestamps, counters, text fields and three content-type flags.
 * The topic id is its list identity. writeToParcel and the Parcel constructor form a pair that
 * must keep the same field order and types, because a Parcel is read by position with no field
 * names.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.follow.child.ArticleEntity;
import com.qualeno.global.model.news.child.PremiumProductEntity;
import com.qualeno.global.model.purchased.AuthorEntity;
import com.qualeno.global.model.purchased.ImageEntity;

public class PremiumTopicEntity implements Parcelable,UniqueItem{

    public AuthorEntity author;
    public long created_at;
    public String id;
    public ImageEntity image;
    public boolean is_priced;
    public ArticleEntity latest_article;
    public long display_time;
    public long most_recent_content_time;
    public int pageviews;
    public int precedence;
    public String sub_title;
    public String summary;
    public String title;
    public long updated_at;
    public String uri;
    public PremiumProductEntity product;
    public boolean is_audio;
    public boolean is_text;
    public boolean is_video;

    public PremiumTopicEntity(){

    }

    @Override
    public String getUniqueId(){
        // Returns the raw id, so a topic with a null id has a null unique id.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the concrete class name before the object. A null reference is
        // written as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(this.author, flags);
        dest.writeLong(this.created_at);
        dest.writeString(this.id);
        dest.writeParcelable(this.image, flags);
        // Booleans travel as one byte, 1 or 0, and the reader maps any non-zero byte back to true.
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.latest_article, flags);
        dest.writeLong(this.display_time);
        dest.writeLong(this.most_recent_content_time);
        dest.writeInt(this.pageviews);
        dest.writeInt(this.precedence);
        dest.writeString(this.sub_title);
        dest.writeString(this.summary);
        dest.writeString(this.title);
        dest.writeLong(this.updated_at);
        dest.writeString(this.uri);
        dest.writeParcelable(this.product, flags);
        dest.writeByte(this.is_audio ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_text ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_video ? (byte) 1 : (byte) 0);
    }

    protected PremiumTopicEntity(Parcel in) {
        // Each nested object is read with its own class's loader, so its recorded class name can
        // be resolved to that type's creator.
        this.author = in.readParcelable(AuthorEntity.class.getClassLoader());
        this.created_at = in.readLong();
        this.id = in.readString();
        this.image = in.readParcelable(ImageEntity.class.getClassLoader());
        this.is_priced = in.readByte() != 0;
        this.latest_article = in.readParcelable(ArticleEntity.class.getClassLoader());
        this.display_time = in.readLong();
        this.most_recent_content_time = in.readLong();
        // pageviews and precedence are ints sitting between longs; reading either one as a long
        // would shift every later field.
        this.pageviews = in.readInt();
        this.precedence = in.readInt();
        this.sub_title = in.readString();
        this.summary = in.readString();
        this.title = in.readString();
        this.updated_at = in.readLong();
        this.uri = in.readString();
        this.product = in.readParcelable(PremiumProductEntity.class.getClassLoader());
        this.is_audio = in.readByte() != 0;
        this.is_text = in.readByte() != 0;
        this.is_video = in.readByte() != 0;
    }

    public static final Creator<PremiumTopicEntity> CREATOR = new Creator<PremiumTopicEntity>() {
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
