/*
 * Article list item that can be passed through a Parcel and identifies itself by its id string.
 * writeToParcel and the Parcel constructor must handle the same three fields in the same order
 * (title, publish_at, id), because a Parcel stores no field names. CREATOR rebuilds instances from
 * that stream through its two helper methods.
 */
package com.qualeno.quotes.Sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class StockArticleEntity implements Parcelable, UniqueItem {
    public String title;
    public long publish_at;
    public String id;

    @Override
    public String getUniqueId() {
        // Returns the raw id, which stays null if the entity came from the empty constructor and
        // was never filled.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeLong(this.publish_at);
        dest.writeString(this.id);
    }

    public StockArticleEntity() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; reordering either side shifts every
     * later value.
     */
    protected StockArticleEntity(Parcel in) {
        this.title = in.readString();
        this.publish_at = in.readLong();
        this.id = in.readString();
    }

    public static final Creator<StockArticleEntity> CREATOR = new Creator<StockArticleEntity>() {
        @Override
        public StockArticleEntity[] newArray(int size) {
            return createArray(size);
        }

        @Override
        public StockArticleEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        public StockArticleEntity[] createArray(int size) {
            return new StockArticleEntity[size];
        }

        public StockArticleEntity createEntity(Parcel source) {
            return new StockArticleEntity(source);
        }
    };
}
