package com.qualeno.global.media.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/** One source of a video or stream as the API lists it: its address and its resolution name. */
public class PlayUriEntity implements Parcelable {

    public String uri;
    /** "original" for the source as uploaded; other names for the transcoded ones. */
    public String resolution;
    /** Whether this source is kept in the local cache for playing offline. */
    public boolean cached;

    public PlayUriEntity() {
    }

    /** The address of the last source of that resolution in the list, or "". */
    public static String getPlayUrl(List<PlayUriEntity> list, String resolution) {
        String url = "";
        if (list != null) {
            for (PlayUriEntity entity : list) {
                if (TextUtils.equals(entity.resolution, resolution)) {
                    url = entity.uri;
                }
            }
        }
        return url;
    }

    public String getUrl() {
        return uri;
    }

    protected PlayUriEntity(Parcel in) {
        uri = in.readString();
        resolution = in.readString();
        cached = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(resolution);
        dest.writeByte((byte) (cached ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlayUriEntity> CREATOR = new Creator<PlayUriEntity>() {
        @Override
        public PlayUriEntity createFromParcel(Parcel source) {
            return new PlayUriEntity(source);
        }

        @Override
        public PlayUriEntity[] newArray(int size) {
            return new PlayUriEntity[size];
        }
    };
}
