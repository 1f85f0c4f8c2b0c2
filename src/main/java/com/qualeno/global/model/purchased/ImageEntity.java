package com.qualeno.global.model.purchased;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Cover images of a paid topic or product: the wide one for list rows and banners, the tall one
 * for cards.
 */
public class ImageEntity implements Parcelable {

    public String horizontal_image_uri;
    public String vertical_image_uri;

    public ImageEntity() {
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

    protected ImageEntity(Parcel in) {
        this.horizontal_image_uri = in.readString();
        this.vertical_image_uri = in.readString();
    }

    public static final Parcelable.Creator<ImageEntity> CREATOR = new Parcelable.Creator<ImageEntity>() {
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
