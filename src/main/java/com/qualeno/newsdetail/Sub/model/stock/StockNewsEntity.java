/*
 * Holds one stock news item (publish date, title, content and source) as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, because Parcel reads
 * values back by position. CREATOR is the static entry point Android uses to rebuild instances.
 */
package com.qualeno.newsdetail.Sub.model.stock;

import android.os.Parcel;
import android.os.Parcelable;

public class StockNewsEntity implements Parcelable {

    public String pubDate;
    public String title;
    public String content;
    public String source;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pubDate);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.source);
    }

    public StockNewsEntity() {
    }

    /**
     * Reads in the same order writeToParcel wrote: pubDate, title, content, source.
     */
    protected StockNewsEntity(Parcel in) {
        this.pubDate = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.source = in.readString();
    }

    public static final Creator<StockNewsEntity> CREATOR = new Creator<StockNewsEntity>() {
        @Override
        public StockNewsEntity createFromParcel(Parcel source) {
            return new StockNewsEntity(source);
        }

        @Override
        public StockNewsEntity[] newArray(int size) {
            return new StockNewsEntity[size];
        }
    };
}
