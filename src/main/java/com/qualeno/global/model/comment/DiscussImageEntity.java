/*
 * Holds one image's uri and pixel size, parcelled as height, uri, width in that order. It also
 * offers a helper that pulls the usable uris out of a list of such entries.
 */
package com.qualeno.global.model.comment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscussImageEntity implements Parcelable {
    public int height;
    public String uri;
    public int width;

    /**
     * Returns a new list on every call, never null. A null or empty source gives an empty list,
     * and entries whose uri is null or empty are skipped. For example, three entries with uris
     * "a", "" and "b" give ["a", "b"], keeping the source order.
     */
    public static List<String> obtainImages(List<DiscussImageEntity> source) {
        List<String> images = new ArrayList<>();
        if (source != null && !source.isEmpty()) {
            for (DiscussImageEntity entity : source) {
                if (!TextUtils.isEmpty(entity.uri)) {
                    images.add(entity.uri);
                }
            }
        }
        return images;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.height);
        dest.writeString(this.uri);
        dest.writeInt(this.width);
    }

    public DiscussImageEntity() {
    }

    protected DiscussImageEntity(Parcel in) {
        this.height = in.readInt();
        this.uri = in.readString();
        this.width = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiscussImageEntity> CREATOR = new Creator<DiscussImageEntity>() {
        @Override
        public DiscussImageEntity createFromParcel(Parcel in) {
            return new DiscussImageEntity(in);
        }

        @Override
        public DiscussImageEntity[] newArray(int size) {
            return new DiscussImageEntity[size];
        }
    };
}
