/*
 * Holds one image's id, URL, integer width and height, MIME string and size string, and moves them
 * through a Parcel. The constructor reads in the same order that writeToParcel writes: id, url, w,
 * h, mime, size.
 */
package com.qualeno.newsmain.Sub.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgEntity implements Parcelable {
    public String id;
    public String url;
    public int w;
    public int h;
    public String mime;
    public String size;

    public ImgEntity() {
    }

    protected ImgEntity(Parcel in) {
        this.id = in.readString();
        this.url = in.readString();
        // The dimensions are ints here, so they use readInt and writeInt; changing their type
        // means changing both sides together.
        this.w = in.readInt();
        this.h = in.readInt();
        this.mime = in.readString();
        this.size = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeInt(this.w);
        dest.writeInt(this.h);
        dest.writeString(this.mime);
        dest.writeString(this.size);
    }

    /**
     * Framework entry point for rebuilding an ImgEntity from a Parcel; it delegates to the
     * protected constructor.
     */
    public static final Creator<ImgEntity> CREATOR = new ImgEntityCreator();


    private static class ImgEntityCreator implements Creator<ImgEntity> {
        @Override
        public ImgEntity createFromParcel(Parcel source) {
            return new ImgEntity(source);
        }

        @Override
        public ImgEntity[] newArray(int size) {
            return new ImgEntity[size];
        }
    }
}
