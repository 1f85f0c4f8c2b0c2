/*
 * Holds an article link with its id, title, target uri and image uri, and moves it across Android
 * components as a Parcelable. All four strings are written in declaration order and read back in
 * the same order, and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.qualeno.liveroom.sub.model.article.child;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleEntity implements Parcelable {
    public String id;
    public String title;
    public String uri;
    public String image_uri;


    public ArticleEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.image_uri);
    }

    /**
     * The reads must mirror writeToParcel one for one. Adding a field to one method but not the
     * other shifts every later string into the wrong field.
     */
    protected ArticleEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.image_uri = in.readString();
    }

    public static final Creator<ArticleEntity> CREATOR = new Creator<ArticleEntity>() {
        @Override
        public ArticleEntity createFromParcel(Parcel source) {
            return new ArticleEntity(source);
        }

        @Override
        public ArticleEntity[] newArray(int i) {
            return new ArticleEntity[i];
        }
    };
}
