/*
 * Models a live room stream with its schedule in disp, its URLs, its owner and other metadata, and
 * picks which URL to play. getPlayUrl compares the current time in whole seconds with disp.end to
 * choose a playback or live URL, caches it in playUrl and sets isStreamLive while doing so.
 * isStreamLive therefore reflects only what getPlayUrl last decided, or what was read from a
 * Parcel. Both the cached URL and the flag are parceled, so a copy keeps the choice already made.
 */
package com.qualeno.liveroom.sub.model.steam;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.liveroom.sub.model.steam.child.DispEntity;
import com.qualeno.liveroom.sub.model.steam.child.UrlEntity;
import com.qualeno.liveroom.sub.model.steam.child.UserEntity;

/**
 * @description 直播房间Entity
 */

public class StreamEntity implements Parcelable {
    /**
     * Set only by getPlayUrl or the Parcel constructor, so it stays false until one of them runs.
     */
    private boolean isStreamLive = false;

    protected StreamEntity(Parcel in) {
        id = in.readLong();
        roomId = in.readLong();
        disp = in.readParcelable(DispEntity.class.getClassLoader());
        createdAt = in.readString();
        updatedAt = in.readString();
        user = in.readParcelable(UserEntity.class.getClassLoader());
        vendor = in.readString();
        url = in.readParcelable(UrlEntity.class.getClassLoader());
        name = in.readString();
        contentType = in.readString();
        isStreamLive = in.readByte() != 0;
        playUrl = in.readString();
    }

    public static final Creator<StreamEntity> CREATOR = new StreamEntityCreator();

    public boolean isStreamLive() {
        return isStreamLive;
    }

    public StreamEntity() {
    }

    public boolean isStreamStart() {
        // Returns true while the current epoch second is before disp.start, so a current second of
        // 1000 with a start of 1200 gives true. The method needs disp to be non-null.
        return System.currentTimeMillis() / 1000 < disp.start;
    }

    public String getPlayUrl() {
        // Once a URL is chosen, the empty string included, it is returned unchanged, so later
        // clock changes never switch between live and playback, and isStreamLive keeps its earlier
        // value.
        if (playUrl != null) return playUrl;
        // Past the end time the playback branch runs: with the current second at 2000 and an end
        // of 1500, HLS playback is chosen first, then H264, and otherwise the empty string.
        if (System.currentTimeMillis() / 1000 > disp.end) {
            isStreamLive = false;
            if (!TextUtils.isEmpty(url.playbackHls)) {
                playUrl = url.playbackHls;
            } else if (!TextUtils.isEmpty(url.playbackH264)) {
                playUrl = url.playbackH264;
            } else {
                playUrl = "";
            }
        } else {
            // At or before the end time, even before the start, the stream counts as live, and
            // only the live HLS URL is used.
            isStreamLive = true;
            if (!TextUtils.isEmpty(url.liveHls)) {
                playUrl = url.liveHls;
            } else {
                playUrl = "";
            }
        }
        return playUrl;
    }

    private String playUrl;

    public long id;
    public long roomId;
    public DispEntity disp;
    public String createdAt;
    public String updatedAt;
    public UserEntity user;
    public String vendor;
    public UrlEntity url;
    public String name;
    public String contentType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.roomId);
        dest.writeParcelable(this.disp, flags);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.vendor);
        dest.writeParcelable(this.url, flags);
        dest.writeString(this.name);
        dest.writeString(this.contentType);
        dest.writeByte(this.isStreamLive ? (byte) 1 : (byte) 0);
        // playUrl is null if getPlayUrl was never called, and the copy then computes its URL
        // afresh on its first getPlayUrl call.
        dest.writeString(this.playUrl);
    }
}
