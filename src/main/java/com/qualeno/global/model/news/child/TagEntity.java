package com.qualeno.global.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

/** A tag, symbol or category of an article, by its key. */
public class TagEntity implements Parcelable {
    public String key;

    public TagEntity() {
    }

    protected TagEntity(Parcel in) {
        key = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TagEntity> CREATOR = new Creator<TagEntity>() {
        @Override
        public TagEntity createFromParcel(Parcel source) {
            return new TagEntity(source);
        }

        @Override
        public TagEntity[] newArray(int size) {
            return new TagEntity[size];
        }
    };
}
