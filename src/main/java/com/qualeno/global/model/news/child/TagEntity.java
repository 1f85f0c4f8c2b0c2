/*
 * Passes an article's tag between screens as a Parcelable of three strings that writeToParcel
 * writes and the Parcel constructor reads back in one order: key, display_name, uri.
 */
package com.qualeno.global.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag, category or stock symbol of an article: its key (e.g. "no-ads"), the name shown and its
 * link.
 */
public class TagEntity implements Parcelable {

    public String key;
    public String display_name;
    public String uri;

    public TagEntity() {
    }

    /**
     * The order must match writeToParcel, as the parcel holds values without names.
     */
    protected TagEntity(Parcel in) {
        this.key = in.readString();
        this.display_name = in.readString();
        this.uri = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.display_name);
        dest.writeString(this.uri);
    }

    /**
     * Android uses this field, under this exact name, to rebuild tags and tag arrays.
     */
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
