/*
 * Describes one downloaded item (URLs, title, source, state, topic data and a timestamp) as an
 * object readable only through getters. Instances come from two paths: the nested Builder, whose
 * setters write straight into one private entity that build hands out, or a Parcel through
 * CREATOR. Each Builder setter has a short-named alias that delegates to it. The Parcel writer and
 * reader must list the eleven values in the same order.
 */
package com.qualeno.global.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadTempEntity implements Parcelable {
    private String downloadUrl;
    private String imageUrl;
    private String title;
    private String source;
    private int state;
    private String routerUrl;
    private String content_type;
    private String artilceId;
    private long downloadTime;
    private String topicId;
    private String topicExtra;

    public long getDownloadTime() {
        return downloadTime;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getArtilceId() {
        return artilceId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicExtra() {
        return topicExtra;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public int getState() {
        return state;
    }

    public String getRouterUrl() {
        return routerUrl;
    }


    /**
     * Private, so outside code can get an instance only from Builder or from CREATOR; any field
     * never set stays null, or 0 for state and downloadTime.
     */
    private DownloadTempEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field is written, so content_type and downloadTime survive a parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field: nine strings with one
        // int in fifth position and one long last.
        dest.writeString(this.downloadUrl);
        dest.writeString(this.imageUrl);
        dest.writeString(this.title);
        dest.writeString(this.source);
        dest.writeInt(this.state);
        dest.writeString(this.routerUrl);
        // The parcel order (artilceId, topicId, topicExtra, then content_type) differs from the
        // field declaration order; only writer and reader agreeing on the order matters, not the
        // declarations.
        dest.writeString(this.artilceId);
        dest.writeString(this.topicId);
        dest.writeString(this.topicExtra);
        dest.writeString(this.content_type);
        dest.writeLong(this.downloadTime);


    }

    /**
     * This reads the same eleven values in the order writeToParcel wrote them.
     */
    protected DownloadTempEntity(Parcel builder) {
        this.downloadUrl = builder.readString();
        this.imageUrl = builder.readString();
        this.title = builder.readString();
        this.source = builder.readString();
        this.state = builder.readInt();
        this.routerUrl = builder.readString();
        this.artilceId = builder.readString();
        this.topicId = builder.readString();
        this.topicExtra = builder.readString();
        this.content_type = builder.readString();
        this.downloadTime = builder.readLong();
    }

    public static final Creator<DownloadTempEntity> CREATOR = new Creator<DownloadTempEntity>() {
        @Override
        public DownloadTempEntity createFromParcel(Parcel source) {
            return new DownloadTempEntity(source);
        }

        @Override
        public DownloadTempEntity[] newArray(int size) {
            return new DownloadTempEntity[size];
        }
    };

    public static final class Builder {
        /**
         * The single entity every setter mutates; it is created once per Builder and never
         * replaced, so all calls on one Builder build up one object.
         */
        DownloadTempEntity entity;

        public Builder() {
            // The private no-arg constructor is reachable here because Builder is nested inside
            // DownloadTempEntity.
            entity = new DownloadTempEntity();
        }

        public Builder setDownloadUrl(String downloadUrl) {
            entity.downloadUrl = downloadUrl;
            // Returning this lets calls chain, as in new
            // Builder().setTitle(t).setState(s).build().
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            entity.imageUrl = imageUrl;
            return this;
        }

        public Builder setTitle(String title) {
            entity.title = title;
            return this;
        }

        public Builder setSource(String source) {
            entity.source = source;
            return this;
        }

        public Builder setState(int state) {
            entity.state = state;
            return this;
        }

        public Builder setRouterUrl(String routerUrl) {
            entity.routerUrl = routerUrl;
            return this;
        }

        public Builder setContentType(String content_type) {
            entity.content_type = content_type;

            return this;
        }

        /**
         * The value lands in the field spelled artilceId, whose getter getArtilceId keeps that
         * spelling.
         */
        public Builder setArticleId(String artilceId) {
            entity.artilceId = artilceId;
            return this;
        }

        public Builder setDownloadTime(long downloadTime) {
            entity.downloadTime = downloadTime;
            return this;
        }

        public Builder setTopicId(String topicId) {
            entity.topicId = topicId;
            return this;
        }

        public Builder setTopicExtra(String topicExtra) {
            entity.topicExtra = topicExtra;
            return this;
        }


        // The same setters under the short names some callers use.
        public Builder downloadUrl(String downloadUrl) {
            // Each alias calls its set method rather than writing the field itself, so any logic
            // later added to a setter also applies through the alias.
            return setDownloadUrl(downloadUrl);
        }

        public Builder imageUrl(String imageUrl) {
            return setImageUrl(imageUrl);
        }

        public Builder title(String title) {
            return setTitle(title);
        }

        public Builder source(String source) {
            return setSource(source);
        }

        public Builder state(int state) {
            return setState(state);
        }

        public Builder routerUrl(String routerUrl) {
            return setRouterUrl(routerUrl);
        }

        public Builder contentType(String contentType) {
            return setContentType(contentType);
        }

        public Builder articleId(String articleId) {
            return setArticleId(articleId);
        }

        public Builder downloadTime(long downloadTime) {
            return setDownloadTime(downloadTime);
        }

        public Builder topicId(String topicId) {
            return setTopicId(topicId);
        }

        public Builder topicExtra(String topicExtra) {
            return setTopicExtra(topicExtra);
        }

        /**
         * Hands out the Builder's own entity, not a copy: calling build twice returns the same
         * object, and a setter called after build still changes that already returned entity.
         */
        public DownloadTempEntity build() {
            return entity;
        }

    }
}
