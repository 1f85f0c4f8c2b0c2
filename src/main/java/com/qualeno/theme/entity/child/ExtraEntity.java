/*
 * Holds media metadata (duration, file name, size, height and width) and passes it through an
 * Android Parcel. writeToParcel and the Parcel constructor must handle the fields in the same
 * order: duration, filename, filesize, height, width. If the orders differ, each value is read
 * into the wrong field.
 */
package com.qualeno.theme.entity.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * filename  : 文件名
 * filesize  : 文件大小
 * duration  : 文件时长
 * height    : 图片、视频高度
 * width     : 图片、视频宽度
 */
public class ExtraEntity implements Parcelable {
    public int duration;
    public String filename;
    public int filesize;
    public int height;
    public int width;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(duration);
        parcel.writeString(filename);
        parcel.writeInt(filesize);
        parcel.writeInt(height);
        parcel.writeInt(width);
    }

    public ExtraEntity() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. CREATOR calls this
     * constructor when rebuilding an instance from a Parcel.
     */
    protected ExtraEntity(Parcel in) {
        duration = in.readInt();
        filename = in.readString();
        filesize = in.readInt();
        height = in.readInt();
        width = in.readInt();
    }

    /**
     * Android uses this creator to rebuild single instances and typed arrays from parcelled data.
     */
    public static final Creator<ExtraEntity> CREATOR = new Creator<ExtraEntity>() {
        @Override
        public ExtraEntity createFromParcel(Parcel source) {
            return new ExtraEntity(source);
        }

        @Override
        public ExtraEntity[] newArray(int size) {
            return new ExtraEntity[size];
        }
    };
}
