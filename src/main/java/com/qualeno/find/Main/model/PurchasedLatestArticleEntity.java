/*
 * Describes the newest article of a purchased topic: id, title, uri and three media flags. It
 * copies these through a Parcel, storing each boolean as a single byte.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchasedLatestArticleEntity implements Parcelable {
    public String id;
    public String title;
    public String uri;
    public boolean is_audio;
    public boolean is_text;
    public boolean is_video;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        // The three media flags are independent bytes, so several or none may be true. The
        // constructor reads them back in this same order.
        dest.writeByte(this.is_audio ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_text ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_video ? (byte) 1 : (byte) 0);
    }

    public PurchasedLatestArticleEntity() {
    }

    /**
     * Reads any non-zero byte back as true; the fields must be read in the same order
     * writeToParcel writes them.
     */
    protected PurchasedLatestArticleEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.is_audio = in.readByte() != 0;
        this.is_text = in.readByte() != 0;
        this.is_video = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PurchasedLatestArticleEntity> CREATOR = new Parcelable
            .Creator<PurchasedLatestArticleEntity>() {
        @Override
        public PurchasedLatestArticleEntity createFromParcel(Parcel source) {
            return new PurchasedLatestArticleEntity(source);
        }

        @Override
        public PurchasedLatestArticleEntity[] newArray(int size) {
            return new PurchasedLatestArticleEntity[size];
        }
    };
}
