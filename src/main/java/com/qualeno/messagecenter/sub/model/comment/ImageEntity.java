/*
 * Holds the address and pixel size of an image attached to a comment and parcels them, so
 * CommentEntity can carry it as a nested parcelable.
 */
package com.qualeno.messagecenter.sub.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description :评论图片
 */

public class ImageEntity implements Parcelable{
    public String uri;
    public int height;
    public int width;

    public ImageEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uri);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
    }

    /**
     * Reads uri, then height, then width, matching writeToParcel; swapping the two int reads would
     * silently exchange the dimensions, since both are ints.
     */
    protected ImageEntity(Parcel in) {
        this.uri = in.readString();
        this.height = in.readInt();
        this.width = in.readInt();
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
