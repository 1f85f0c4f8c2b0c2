package com.qualeno.global.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag, category or symbol of an article: its key (e.g. "no-ads" for a category), name and display name.
 */
public class TagEntity implements Parcelable {

    public String id;
    public String key;
    public String name;
    public String display_name;

    public TagEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeString(this.display_name);
    }

    protected TagEntity(Parcel in) {
        this.id = in.readString();
        this.key = in.readString();
        this.name = in.readString();
        this.display_name = in.readString();
    }

    public static final Parcelable.Creator<TagEntity> CREATOR = new Parcelable.Creator<TagEntity>() {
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
