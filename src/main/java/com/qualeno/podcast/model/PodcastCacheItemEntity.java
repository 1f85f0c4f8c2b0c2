/*
 * Extends the child audio entry with a saved time, a selection flag and an image URL for cached
 * entries. Parceling appends these three fields after everything the parent writes, so the
 * parent's field order is read first and both sides must change together.
 */
package com.qualeno.podcast.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;

public class PodcastCacheItemEntity extends PodcastChildItemEntity implements UniqueItem, ValueEquatable {

    public long time;
    public boolean isSelect;
    public String image_url;

    @Override
    public String getUniqueId() {
        // Returns the inherited id, so this entry reports the same identity as its parent would
        // for that id.
        return id;
    }


    @Override
    public boolean equals(Object obj) {
        if(obj instanceof PodcastCacheItemEntity){
            return ((PodcastCacheItemEntity) obj).isSelect==this.isSelect;
        }
        return super.equals(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields must come first because the parcel constructor calls super(in) before it
        // reads time, isSelect and image_url.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.time);
        // The boolean travels as one byte, 1 for true and 0 for false; reading treats any nonzero
        // byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.image_url);
    }

    public PodcastCacheItemEntity() {
    }

    protected PodcastCacheItemEntity(Parcel in) {
        super(in);
        this.time = in.readLong();
        this.isSelect = in.readByte() != 0;
        this.image_url = in.readString();
    }

    public static final Parcelable.Creator<PodcastCacheItemEntity> CREATOR = new Parcelable.Creator<PodcastCacheItemEntity>() {
        @Override
        public PodcastCacheItemEntity createFromParcel(Parcel source) {
            return new PodcastCacheItemEntity(source);
        }

        @Override
        public PodcastCacheItemEntity[] newArray(int size) {
            return new PodcastCacheItemEntity[size];
        }
    };
}
