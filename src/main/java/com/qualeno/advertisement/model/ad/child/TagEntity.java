/*
 * A parcelable holder of one display string, so tags can travel inside ads between screens.
 */
package com.qualeno.advertisement.model.ad.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A label shown on an ad (the first one names it, e.g. "广告").
 */
public class TagEntity implements Parcelable {

    public String display_name;

    /**
     * Android requires this CREATOR to rebuild a TagEntity from a parcel.
     */
    public static final Creator<TagEntity> CREATOR = new Creator<TagEntity>() {
        @Override
        public TagEntity createFromParcel(Parcel source) {
            return new TagEntity(source);
        }

        @Override
        public TagEntity[] newArray(int size) {
            return new TagEntity[size];
        }
    };

    public TagEntity() {
    }

    protected TagEntity(Parcel in) {
        // Reads the single string written by writeToParcel.
        this.display_name = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.display_name);
    }
}
