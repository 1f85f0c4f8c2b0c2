/*
 * Parcelable record of the article a note belongs to: id, title, link and image address, all
 * strings. The fields are written and read back in the same order. Any new field must go in at
 * matching positions in writeToParcel and the Parcel constructor.
 */
package com.qualeno.premium.main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NoteArticleEntity implements Parcelable {
    public String id;
    public String title;
    public String uri;
    public String image_uri;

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

    public NoteArticleEntity() {
    }

    /**
     * Reads in write order; a null string written earlier comes back as null.
     */
    protected NoteArticleEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.image_uri = in.readString();
    }

    /**
     * Parcel readers, such as NoteDataEntity's constructor, use this to recreate the type.
     */
    public static final Creator<NoteArticleEntity> CREATOR = new Creator<NoteArticleEntity>() {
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
