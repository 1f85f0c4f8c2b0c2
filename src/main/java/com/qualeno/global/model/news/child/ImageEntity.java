package com.qualeno.global.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The cover images of a related topic, in its wide and its tall form.
 */
public class ImageEntity implements Parcelable {

    public String horizontal_image_uri;
    public String vertical_image_uri;

    public ImageEntity() {
    }

    protected ImageEntity(Parcel in) {
        this.horizontal_image_uri = in.readString();
        this.vertical_image_uri = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.horizontal_image_uri);
        dest.writeString(this.vertical_image_uri);
    }

    public static final Creator<ImageEntity> CREATOR = new Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel source) {
            return new ImageEntity(source);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };
}
