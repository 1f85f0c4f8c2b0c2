/*
 * Carries a keyword's name, its target url and an active window given by startTime and endTime,
 * and flattens it to a Parcel and back in the same field order.
 */
package com.qualeno.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchKeywordsEntity implements Parcelable {

    public long startTime;
    public long endTime;
    public String name;
    public String url;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.name);
        dest.writeString(this.url);
    }

    public SearchKeywordsEntity() {
    }

    /**
     * Reads the two longs first and then name and url, matching writeToParcel; any change to one
     * side's order must be made on the other too.
     */
    protected SearchKeywordsEntity(Parcel in) {
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.name = in.readString();
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchKeywordsEntity> CREATOR = new Creator<SearchKeywordsEntity>() {
        @Override
        public SearchKeywordsEntity createFromParcel(Parcel source) {
            return new SearchKeywordsEntity(source);
        }

        @Override
        public SearchKeywordsEntity[] newArray(int size) {
            return new SearchKeywordsEntity[size];
        }
    };


}
