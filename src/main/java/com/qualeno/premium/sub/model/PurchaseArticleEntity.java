/*
 * Describes one article as counters, strings, flags and a list of related topics. It is both
 * Parcelable and keyed through UniqueItem, whose getUniqueId returns id. writeToParcel and the
 * protected Parcel constructor walk the fields in one fixed order, and the nested topics are
 * written and rebuilt with RelatedTopicEntity's own CREATOR.
 */
package com.qualeno.premium.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.news.child.RelatedTopicEntity;

import java.util.List;

public class PurchaseArticleEntity implements Parcelable, UniqueItem {

    public int comment_count;
    public String content_short;
    public long display_time;
    public boolean external;
    public String id;
    public String image_uri;
    public boolean is_priced;
    public int pageviews;
    public String source_name;
    public String source_uri;
    public String title;
    public String uri;
    public List<RelatedTopicEntity> related_topics;

    @Override
    public String getUniqueId() {
        // A null id is passed through unchanged as the key.
        return id;
    }

    public PurchaseArticleEntity() {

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
        // Both booleans travel as single bytes, 1 or 0, and are read back as true for any non-zero
        // byte.
        dest.writeByte(this.external ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeString(this.image_uri);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pageviews);
        dest.writeString(this.source_name);
        dest.writeString(this.source_uri);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        // writeTypedList writes each topic with its own writeToParcel. A null list is written as a
        // marker, so createTypedArrayList returns null rather than an empty list.
        dest.writeTypedList(this.related_topics);
    }

    /**
     * The reads must match writeToParcel one for one. Ints, longs, bytes and strings take
     * different amounts of space, so one misplaced read shifts every value after it.
     */
    protected PurchaseArticleEntity(Parcel in) {
        this.comment_count = in.readInt();
        this.content_short = in.readString();
        this.display_time = in.readLong();
        this.external = in.readByte() != 0;
        this.id = in.readString();
        this.image_uri = in.readString();
        this.is_priced = in.readByte() != 0;
        this.pageviews = in.readInt();
        this.source_name = in.readString();
        this.source_uri = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        // RelatedTopicEntity.CREATOR rebuilds each element of the list written by writeTypedList.
        this.related_topics = in.createTypedArrayList(RelatedTopicEntity.CREATOR);
    }

    public static final Parcelable.Creator<PurchaseArticleEntity> CREATOR = new Parcelable.Creator<PurchaseArticleEntity>() {
        public PurchaseArticleEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public PurchaseArticleEntity[] newArray(int size) {
            return createArray(size);
        }

        public PurchaseArticleEntity createEntity(Parcel in) {
            return new PurchaseArticleEntity(in);
        }

        public PurchaseArticleEntity[] createArray(int size) {
            return new PurchaseArticleEntity[size];
        }
    };
}
