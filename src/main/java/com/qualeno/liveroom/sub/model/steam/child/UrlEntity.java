/*
 * Holds the stream's live and playback addresses in several formats as strings, and parcels them
 * in a fixed order that the Parcel constructor reads back in the same order.
 */
package com.qualeno.liveroom.sub.model.steam.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description 播放地址Entity
 */

public class UrlEntity implements Parcelable {

    public String liveHls;
    public String playbackHls;
    public String liveRtmp;
    public String liveFlv;
    public String playbackH264;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor, so a new format
        // has to go at the same position in both methods.
        dest.writeString(this.liveHls);
        dest.writeString(this.playbackHls);
        dest.writeString(this.liveRtmp);
        dest.writeString(this.liveFlv);
        dest.writeString(this.playbackH264);
    }

    public UrlEntity() {
    }

    protected UrlEntity(Parcel in) {
        this.liveHls = in.readString();
        this.playbackHls = in.readString();
        this.liveRtmp = in.readString();
        this.liveFlv = in.readString();
        this.playbackH264 = in.readString();
    }

    public static final Creator<UrlEntity> CREATOR = new UrlEntityCreator();
}
