/*
 * Realm model for an article's basic details: id, title, summary, creation time as a String, and
 * image. It can also be passed between components as a Parcelable. The fields are package-private,
 * read and written through the getters and setters below. writeToParcel and the Parcel constructor
 * use the same five-string order.
 */
package com.qualeno.data.table;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class ArticleDetailEntity extends RealmObject implements Parcelable {

    String id;

    String title;

    String summary;

    String createdAt;

    String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, title, summary, createdAt, image, and the Parcel constructor
        // reads back in that order. All five are strings, so an order mismatch would not fail; it
        // would silently swap values.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.createdAt);
        dest.writeString(this.image);
    }

    /**
     * Realm needs a public no-argument constructor to build model instances.
     */
    public ArticleDetailEntity() {
    }

    protected ArticleDetailEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.summary = in.readString();
        this.createdAt = in.readString();
        this.image = in.readString();
    }

    /**
     * The bare name Creator resolves to Parcelable.Creator because this class implements
     * Parcelable and so inherits its nested type names.
     */
    public static final Creator<ArticleDetailEntity> CREATOR = new Creator<ArticleDetailEntity>() {
        public ArticleDetailEntity createEntity(Parcel source) {
            return new ArticleDetailEntity(source);
        }

        public ArticleDetailEntity[] newEntityArray(int size) {
            return new ArticleDetailEntity[size];
        }

        @Override
        public ArticleDetailEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public ArticleDetailEntity[] newArray(int size) {
            return newEntityArray(size);
        }
    };

}
