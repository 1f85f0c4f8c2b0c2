/*
 * Holds a category's id, key and title, and writes and reads them through an Android Parcel.
 */
package com.qualeno.news.entry.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EntryCategoryEntity implements Parcelable {
    public String category_id;
    public String category_key;
    public String category_title;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor (id, key, title);
        // reordering one side shifts the strings into the wrong fields without any error.
        dest.writeString(this.category_id);
        dest.writeString(this.category_key);
        dest.writeString(this.category_title);
    }

    public EntryCategoryEntity() {
    }

    protected EntryCategoryEntity(Parcel in) {
        this.category_id = in.readString();
        this.category_key = in.readString();
        this.category_title = in.readString();
    }

    public static final Parcelable.Creator<EntryCategoryEntity> CREATOR = new Parcelable.Creator<EntryCategoryEntity>() {
        @Override
        public EntryCategoryEntity createFromParcel(Parcel source) {
            return new EntryCategoryEntity(source);
        }

        @Override
        public EntryCategoryEntity[] newArray(int size) {
            return new EntryCategoryEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 reports no special objects, such as file descriptors, in the parcel.
        return 0;
    }
}
