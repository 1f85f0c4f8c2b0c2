/*
 * Carries one image's id, URL, integer width and height, MIME type and size string through a
 * Parcel. Fields are written and read in declaration order, so a new field must be added to both
 * methods at the same position.
 */
package com.qualeno.advertisement.model.ad.child;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgEntity implements Parcelable {

    public String id;
    public String url;
    public int w;
    public int h;
    public String mime;
    public String size;

    public static final Creator<ImgEntity> CREATOR = new ImgEntityCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.url);
        // Width and height are written as ints here, but ImgsEntity writes floats. The two parcel
        // layouts cannot be swapped.
        dest.writeInt(this.w);
        dest.writeInt(this.h);
        dest.writeString(this.mime);
        dest.writeString(this.size);
    }

    public ImgEntity() {
    }

    protected ImgEntity(Parcel in) {
        this.id = in.readString();
        this.url = in.readString();
        this.w = in.readInt();
        this.h = in.readInt();
        this.mime = in.readString();
        this.size = in.readString();
    }
}
