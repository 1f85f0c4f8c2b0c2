/*
 * Parcelable holder for a linked article: the Parcel constructor reads id, title, uri, image_uri
 * and the platform list back in the same order writeToParcel writes them.
 */
package com.qualeno.live.subview.model.child;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The article a live item links to: shown as a "related article" card when it is published on
 * the platforms the card lists ("wscn-platform").
 */
public class ArticleEntity implements Parcelable {
    public String id;
    public String title;
    public String uri;
    public String image_uri;
    public List<String> platforms;

    public ArticleEntity() {
    }

    protected ArticleEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.image_uri = in.readString();
        // createStringArrayList pairs with writeStringList; a platforms list written as null reads
        // back as null, not as an empty list.
        this.platforms = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.image_uri);
        dest.writeStringList(this.platforms);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel finds CREATOR by this name to rebuild the object when it unparcels it.
     */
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
