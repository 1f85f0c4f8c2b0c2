/*
 * Holds a topic resource with its nested articles and makes it Parcelable. writeToParcel and the
 * Parcel constructor must list fields in the same order and with the same types, because the
 * parcel carries values only and no field names. It reports NEWS_TOPIC and is never empty.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;

import com.qualeno.newsmain.Sub.model.NewsType;
import com.qualeno.newsmain.Sub.model.news.child.ArticleEntity;

public class ResourceTopicEntity implements BaseResourceEntity {

    public String id;
    public String title;
    public String uri;
    public int pageviews;
    public long display_time;
    public boolean is_priced;
    public String slot_title;
    /**
     * Parcelled with writeTypedList, so each element is written by ArticleEntity's own
     * writeToParcel and read back through ArticleEntity.CREATOR.
     */
    public java.util.List<ArticleEntity> articles;

    @Override
    public String getUrl() {
        return uri;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public NewsType getNewsType() {
        return NewsType.NEWS_TOPIC;
    }

    public ResourceTopicEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeInt(this.pageviews);
        dest.writeLong(this.display_time);
        // Booleans travel as one byte, 1 or 0. The constructor turns any non-zero byte back into
        // true.
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeString(this.slot_title);
        dest.writeTypedList(this.articles);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Adding a field means adding it at the same
     * position in both methods.
     */
    protected ResourceTopicEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.pageviews = in.readInt();
        this.display_time = in.readLong();
        this.is_priced = in.readByte() != 0;
        this.slot_title = in.readString();
        this.articles = in.createTypedArrayList(ArticleEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Always false, even when articles is null or empty.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    public static final Creator<ResourceTopicEntity> CREATOR = new Creator<ResourceTopicEntity>() {
        @Override
        public ResourceTopicEntity createFromParcel(Parcel source) {
            return new ResourceTopicEntity(source);
        }

        @Override
        public ResourceTopicEntity[] newArray(int size) {
            return new ResourceTopicEntity[size];
        }
    };
}
