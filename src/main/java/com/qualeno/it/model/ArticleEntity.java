/*
 * Holds an article's id, title, link and image as four strings so it can pass between Android
 * components as a Parcelable; CREATOR rebuilds it through the protected Parcel constructor.
 */
package com.qualeno.it.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleEntity implements Parcelable {
    public String id;
    public String title;
    public String uri;
    public String image;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four strings in a fixed order, and the Parcel constructor reads them back in that
     * same order, so any new field has to be added to both at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.image);
    }

    public ArticleEntity() {
    }

    protected ArticleEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.image = in.readString();
    }

    public static final Parcelable.Creator<ArticleEntity> CREATOR = new Parcelable.Creator<ArticleEntity>() {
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
