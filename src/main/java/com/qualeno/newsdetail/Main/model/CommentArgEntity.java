/*
 * Holds a key/value/uri triple of strings and lets Android pass it between components as a Parcel;
 * writeToParcel and the protected constructor that CREATOR calls handle the three strings in one
 * fixed order.
 */
package com.qualeno.newsdetail.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentArgEntity implements Parcelable {
    public String key;
    public String value;
    public String uri;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
        dest.writeString(this.uri);
    }

    public CommentArgEntity() {
    }

    /**
     * The read order here must match writeToParcel exactly. If a field is added to only one side,
     * every later string is read into the wrong field.
     */
    protected CommentArgEntity(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
        this.uri = in.readString();
    }

    public static final Parcelable.Creator<CommentArgEntity> CREATOR = new Parcelable.Creator<CommentArgEntity>() {
        @Override
        public CommentArgEntity createFromParcel(Parcel source) {
            return new CommentArgEntity(source);
        }

        @Override
        public CommentArgEntity[] newArray(int size) {
            return new CommentArgEntity[size];
        }
    };
}
