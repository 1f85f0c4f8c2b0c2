package com.qualeno.wits.main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag label and the link it opens; handed to the tag dialog as its "data" argument and filled
 * there.
 */
public class LinkTagEntity implements Parcelable {

    public String title;
    public String url;

    public LinkTagEntity() {
    }

    protected LinkTagEntity(Parcel in) {
        title = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LinkTagEntity> CREATOR = new Creator<LinkTagEntity>() {
        @Override
        public LinkTagEntity createFromParcel(Parcel in) {
            return new LinkTagEntity(in);
        }

        @Override
        public LinkTagEntity[] newArray(int size) {
            return new LinkTagEntity[size];
        }
    };
}
