/*
 * Carries one related article of an interactive item in plain public fields. It flattens them into
 * a Parcel so that InteractiveEntity can write and rebuild its related_articles as a typed list.
 */
package com.qualeno.interactive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InteractiveRelatedArticleEntity implements Parcelable {
    public String author_name;
    /**
     * Copied as a long with no conversion or check of its unit.
     */
    public long created_at;
    public String id;
    public String image_uri;
    public String source_name;
    public String source_uri;
    public String title;
    public String uri;
    public String vip_uri;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nine fields go out in declaration order, with created_at as a long second. The
        // Parcel constructor must read them in the same order, or each later string lands in the
        // wrong field.
        dest.writeString(this.author_name);
        dest.writeLong(this.created_at);
        dest.writeString(this.id);
        dest.writeString(this.image_uri);
        dest.writeString(this.source_name);
        dest.writeString(this.source_uri);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.vip_uri);
    }

    public InteractiveRelatedArticleEntity() {
    }

    protected InteractiveRelatedArticleEntity(Parcel in) {
        this.author_name = in.readString();
        this.created_at = in.readLong();
        this.id = in.readString();
        this.image_uri = in.readString();
        this.source_name = in.readString();
        this.source_uri = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.vip_uri = in.readString();
    }

    /**
     * Used by InteractiveEntity's createTypedArrayList to rebuild related_articles.
     */
    public static final Creator<InteractiveRelatedArticleEntity> CREATOR = new Creator<InteractiveRelatedArticleEntity>() {
        @Override
        public InteractiveRelatedArticleEntity createFromParcel(Parcel source) {
            return new InteractiveRelatedArticleEntity(source);
        }

        @Override
        public InteractiveRelatedArticleEntity[] newArray(int size) {
            return new InteractiveRelatedArticleEntity[size];
        }
    };
}
