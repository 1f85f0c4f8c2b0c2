/*
 * A Parcelable holder for a news or announcement row with its id, publish time, title and source.
 * writeToParcel and the Parcel constructor move the four fields in the same order, and CREATOR
 * rebuilds instances from that parcel.
 */
package com.qualeno.quotes.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One news item or announcement of a Hong Kong or US stock; pub_date is in Unix seconds.
 */
public class QuotesStockMessageEntity implements Parcelable {

    private String id;
    private long pub_date;
    private String title;
    private String source;

    public QuotesStockMessageEntity() {
    }

    /**
     * The read order must match writeToParcel (id, pub_date, title, source); reordering either
     * side mixes up the values.
     */
    protected QuotesStockMessageEntity(Parcel in) {
        id = in.readString();
        pub_date = in.readLong();
        title = in.readString();
        source = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(pub_date);
        dest.writeString(title);
        dest.writeString(source);
    }

    /**
     * Returns 0 because no file descriptors are parcelled.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuotesStockMessageEntity> CREATOR = new Creator<QuotesStockMessageEntity>() {
        @Override
        public QuotesStockMessageEntity createFromParcel(Parcel in) {
            return new QuotesStockMessageEntity(in);
        }

        @Override
        public QuotesStockMessageEntity[] newArray(int size) {
            return new QuotesStockMessageEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The value is in seconds, not milliseconds: a pub_date of 1600000000 must be multiplied by
     * 1000 for a millisecond clock.
     */
    public long getPub_date() {
        return pub_date;
    }

    public void setPub_date(long pub_date) {
        this.pub_date = pub_date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
