/*
 * Holds one article's title, publish time and id, moves them through Android Parcels and gives the
 * id as its UniqueItem key.
 */
package com.qualeno.quotes.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class StockArticleEntity implements UniqueItem, Parcelable {

    public String title;
    public long publish_at;
    public String id;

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
     * The read order of string, long, string must match writeToParcel, or every field after the
     * first mismatch is misread.
     */
    protected StockArticleEntity(Parcel in) {
        this.title = in.readString();
        this.publish_at = in.readLong();
        this.id = in.readString();
    }

    public static final Parcelable.Creator<StockArticleEntity> CREATOR = new Parcelable.Creator<StockArticleEntity>() {
        @Override
        public StockArticleEntity createFromParcel(Parcel parcel) {
            return new StockArticleEntity(parcel);
        }

        @Override
        public StockArticleEntity[] newArray(int i) {
            return new StockArticleEntity[i];
        }
    };

    @Override
    public String getUniqueId() {
        return id;
    }
}
