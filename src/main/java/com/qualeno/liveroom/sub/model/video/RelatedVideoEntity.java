/*
 * Describes a related video entry: an id, image uri, two uris and a title. It can be parcelled
 * between Android components and uniquely identified in list adapters. getUniqueId returns the id.
 * writeToParcel and the Parcel constructor handle the five strings in the same fixed order, and
 * CREATOR calls that constructor.
 */
package com.qualeno.liveroom.sub.model.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class RelatedVideoEntity implements Parcelable, UniqueItem{

    public String id;
    public String image_uri;
    public String new_uri;
    public String uri;//视频播放地址
    public String title;

    public RelatedVideoEntity() {
    }

    @Override
    public String getUniqueId() {
        // Adapters identify the item only by id, so two entries with the same id are treated as
        // the same item.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.image_uri);
        dest.writeString(this.new_uri);
        dest.writeString(this.uri);
        dest.writeString(this.title);
    }

    /**
     * new_uri and uri are adjacent strings; keeping them in the written order matters because a
     * swap would silently exchange the two addresses.
     */
    protected RelatedVideoEntity(Parcel in) {
        this.id = in.readString();
        this.image_uri = in.readString();
        this.new_uri = in.readString();
        this.uri = in.readString();
        this.title = in.readString();
    }

    public static final Creator<RelatedVideoEntity> CREATOR = new Creator<RelatedVideoEntity>() {
        @Override
        public RelatedVideoEntity createFromParcel(Parcel source) {
            return new RelatedVideoEntity(source);
        }

        @Override
        public RelatedVideoEntity[] newArray(int i) {
            return new RelatedVideoEntity[i];
        }
    };
}
