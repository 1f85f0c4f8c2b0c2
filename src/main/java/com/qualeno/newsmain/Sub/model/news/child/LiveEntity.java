/*
 * Holds a live entry's id, content and link as a Parcelable, writing and reading the three strings
 * in the same order.
 */
package com.qualeno.newsmain.Sub.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveEntity implements Parcelable {

    public String id;
    public String content;
    public String uri;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeString(this.uri);
    }

    public LiveEntity() {
    }

    /**
     * Must read id, content and uri in the order writeToParcel writes them, because the parcel
     * holds only values.
     */
    protected LiveEntity(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.uri = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<LiveEntity> CREATOR = new Parcelable.Creator<LiveEntity>() {
        @Override
        public LiveEntity createFromParcel(Parcel source) {
            return new LiveEntity(source);
        }

        @Override
        public LiveEntity[] newArray(int size) {
            return new LiveEntity[size];
        }
    };
}
