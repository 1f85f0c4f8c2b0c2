/*
 * Parcelable holder for a linked post's id, title and url, passed between Android components by
 * writing and reading them as three strings.
 */
package com.qualeno.live.subview.model.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The post a live item's detail links to.
 */
public class DetailPostEntity implements Parcelable {
    public String id;
    public String title;
    public String url;

    public DetailPostEntity() {
    }

    /**
     * The three reads must keep writeToParcel's order of id, title, url; since all are strings, a
     * swap would not fail but would put values in the wrong fields.
     */
    protected DetailPostEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DetailPostEntity> CREATOR = new Creator<DetailPostEntity>() {
        @Override
        public DetailPostEntity createFromParcel(Parcel source) {
            return new DetailPostEntity(source);
        }

        @Override
        public DetailPostEntity[] newArray(int size) {
            return new DetailPostEntity[size];
        }
    };
}
