/*
 * Holds a summary of one article (id, title, short content, display time and URI) as public
 * fields, and parcels them in declaration order.
 */
package com.qualeno.global.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LatestArticleEntity implements Parcelable {

    public String id;
    public String title;
    public String content_short;
    public int display_time;
    public String uri;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content_short);
        // display_time is the only int, written between the content string and uri; the reader
        // keeps the same position.
        dest.writeInt(this.display_time);
        dest.writeString(this.uri);
    }

    public LatestArticleEntity() {
    }

    /**
     * Reads four strings and one int in exactly the writer's order; strings written as null return
     * as null.
     */
    protected LatestArticleEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content_short = in.readString();
        this.display_time = in.readInt();
        this.uri = in.readString();
    }

    public static final Parcelable.Creator<LatestArticleEntity> CREATOR = new Creator<LatestArticleEntity>() {
        @Override
        public LatestArticleEntity createFromParcel(Parcel source) {
            return new LatestArticleEntity(source);
        }

        @Override
        public LatestArticleEntity[] newArray(int size) {
            return new LatestArticleEntity[size];
        }
    };
}
