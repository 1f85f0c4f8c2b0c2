/*
 * Holds a short summary of the article a note points to and passes it between Android components
 * as a Parcelable. writeToParcel and the protected Parcel constructor write and read the five
 * strings in the same order, so a new field must go into both at the same position.
 */
package com.qualeno.news.note.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NoteArticleEntity implements Parcelable {
    public String id;
    public String title;
    public String content_short;
    public String uri;
    public String image_uri;


    public NoteArticleEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content_short);
        dest.writeString(this.uri);
        dest.writeString(this.image_uri);
    }

    protected NoteArticleEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content_short = in.readString();
        this.uri = in.readString();
        this.image_uri = in.readString();
    }

    /**
     * Android finds this creator by its field name. NoteEntity reads this class through
     * readParcelable, which relies on it.
     */
    public static final Parcelable.Creator<NoteArticleEntity> CREATOR = new Parcelable.Creator<NoteArticleEntity>() {
        @Override
        public NoteArticleEntity createFromParcel(Parcel source) {
            return new NoteArticleEntity(source);
        }

        @Override
        public NoteArticleEntity[] newArray(int size) {
            return new NoteArticleEntity[size];
        }
    };
}
