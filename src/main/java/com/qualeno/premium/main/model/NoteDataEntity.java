/*
 * Pairs an article with a note on it and a topic title, and gives the pair a list identity built
 * from both ids. The nested entities are parceled as Parcelables, so each needs its own CREATOR
 * and its class loader when read back.
 */
package com.qualeno.premium.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class NoteDataEntity implements Parcelable,UniqueItem {
    public NoteArticleEntity article;
    public NoteEntity note;
    public String topicTitle;

    @Override
    public String getUniqueId() {
        // Starts empty and appends each present id. With both parts null the id is empty; with
        // article "a1" and note "n2" it is "a1n2". A null id inside a present entity is appended
        // as the text null.
        String uuid = "";
        if (article != null) {
            uuid += article.id;
        }
        if (note != null) {
            uuid += note.id;
        }
        return uuid;
    }

    public NoteDataEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also handles a null article or note, which is read back as null.
        dest.writeParcelable(this.article, flags);
        dest.writeParcelable(this.note, flags);
        dest.writeString(this.topicTitle);
    }

    protected NoteDataEntity(Parcel in) {
        // Each nested type is read with its own class loader so that its CREATOR can be found.
        this.article = in.readParcelable(NoteArticleEntity.class.getClassLoader());
        this.note = in.readParcelable(NoteEntity.class.getClassLoader());
        this.topicTitle = in.readString();
    }

    public static final Creator<NoteDataEntity> CREATOR = new Creator<NoteDataEntity>() {
        @Override
        public NoteDataEntity createFromParcel(Parcel source) {
            return new NoteDataEntity(source);
        }

        @Override
        public NoteDataEntity[] newArray(int size) {
            return new NoteDataEntity[size];
        }
    };


}
