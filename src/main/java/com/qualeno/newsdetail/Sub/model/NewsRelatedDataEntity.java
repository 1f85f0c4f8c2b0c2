/*
 * Carries the related content loaded for a news article: interactive entries, related articles, a
 * comment count and live-stream entries. The data passes between components as a Parcelable.
 * getFirstStreamer picks the stream entry to show by scanning for the first one whose status is
 * on. The nested RelatedStreamerEntity is a plain parcelable record of id, status, title and uri.
 */
package com.qualeno.newsdetail.Sub.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.global.model.news.child.RelatedArticleEntity;
import com.qualeno.interactive.model.InteractiveEntity;

import java.util.List;

public class NewsRelatedDataEntity implements Parcelable {

    public List<InteractiveEntity> related_interactives;
    public List<RelatedArticleEntity> related_articles;
    public int comment_count;
    public List<RelatedStreamerEntity> related_flashes;

    public NewsRelatedDataEntity() {
    }

    /**
     * The order here must match the Parcel constructor. A null list is written by writeTypedList
     * and read back as null by createTypedArrayList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(related_interactives);
        dest.writeTypedList(related_articles);
        dest.writeInt(comment_count);
        dest.writeTypedList(related_flashes);
    }

    protected NewsRelatedDataEntity(Parcel in) {
        related_interactives = in.createTypedArrayList(InteractiveEntity.CREATOR);
        related_articles = in.createTypedArrayList(RelatedArticleEntity.CREATOR);
        comment_count = in.readInt();
        related_flashes = in.createTypedArrayList(RelatedStreamerEntity.CREATOR);
    }

    /**
     * Returns the first entry, in list order, whose status is exactly on. It returns null when the
     * list is null, empty or has no such entry. Example: statuses off, on, on return the second
     * entry.
     */
    public RelatedStreamerEntity getFirstStreamer() {
        if (related_flashes != null && related_flashes.size() > 0) {
            for (RelatedStreamerEntity streamerEntity : related_flashes) {
                // A null status compares unequal here rather than throwing.
                if (TextUtils.equals(streamerEntity.status, "on")) {
                    return streamerEntity;
                }
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings are written in the field order id, status, title, uri, and the constructor must read
     * them back in that same order.
     */
    public static class RelatedStreamerEntity implements Parcelable {

        public String id;
        public String status;
        public String title;
        public String uri;

        public RelatedStreamerEntity() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.status);
            dest.writeString(this.title);
            dest.writeString(this.uri);
        }

        protected RelatedStreamerEntity(Parcel in) {
            this.id = in.readString();
            this.status = in.readString();
            this.title = in.readString();
            this.uri = in.readString();
        }

        public static final Parcelable.Creator<RelatedStreamerEntity> CREATOR = new Parcelable.Creator<RelatedStreamerEntity>() {
            @Override
            public RelatedStreamerEntity createFromParcel(Parcel source) {
                return new RelatedStreamerEntity(source);
            }

            @Override
            public RelatedStreamerEntity[] newArray(int size) {
                return new RelatedStreamerEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static final Parcelable.Creator<NewsRelatedDataEntity> CREATOR = new Parcelable.Creator<NewsRelatedDataEntity>() {
        @Override
        public NewsRelatedDataEntity createFromParcel(Parcel source) {
            return new NewsRelatedDataEntity(source);
        }

        @Override
        public NewsRelatedDataEntity[] newArray(int size) {
            return new NewsRelatedDataEntity[size];
        }
    };
}
