/*
 * Carries one image's id, URL, float width and height, MIME type and size string through a Parcel.
 * writeToParcel and the Parcel constructor follow declaration order and must change together.
 */
package com.qualeno.advertisement.model.ad.child;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgsEntity implements Parcelable {

    public String id;
    public String url;
    public float w;
    public float h;
    public String mime;
    public String size;

    public static final Creator<ImgsEntity> CREATOR = new ImgsEntityCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.url);
        // The floats take the same position that ImgEntity uses for ints. A parcel written by one
        // class cannot be read by the other.
        dest.writeFloat(this.w);
        dest.writeFloat(this.h);
        dest.writeString(this.mime);
        dest.writeString(this.size);
    }

    public ImgsEntity() {
    }

    protected ImgsEntity(Parcel in) {
        this.id = in.readString();
        this.url = in.readString();
        this.w = in.readFloat();
        this.h = in.readFloat();
        this.mime = in.readString();
        this.size = in.readString();
    }

}
