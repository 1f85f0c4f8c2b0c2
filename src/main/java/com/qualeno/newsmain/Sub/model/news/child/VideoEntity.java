/*
 * Parcelable search-result record for a video item, also exposed to the list adapter as a unique
 * item and to the search list as a header source. Parceling writes and reads the fields in one
 * fixed order. The header id and the channel label both come from the same localized string, so
 * every video item falls under one shared header.
 */
package com.qualeno.newsmain.Sub.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.callback.SearchHeaderInfo;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.adapter.newsholder.VideoSearchViewHolder;

public class VideoEntity implements Parcelable, UniqueItem, SearchHeaderInfo {

    public long display_time;
    public String id;
    public String image_uri;
    public boolean is_priced;
    public int pageviews;
    public String room_status;
    public String room_type;
    public SummaryEntity summary;
    public String title;
    public String uri;

    public VideoEntity() {
    }

    /**
     * Reads must mirror writeToParcel exactly: summary is declared before title but is parcelled
     * last, after uri, in both places.
     */
    protected VideoEntity(Parcel in) {
        this.display_time = in.readLong();
        this.id = in.readString();
        this.image_uri = in.readString();
        this.is_priced = in.readByte() != 0;
        this.pageviews = in.readInt();
        this.room_status = in.readString();
        this.room_type = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        // Uses SummaryEntity's class loader so the nested Parcelable can be rebuilt.
        this.summary = in.readParcelable(SummaryEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<VideoEntity> CREATOR = new Parcelable.Creator<VideoEntity>() {
        @Override
        public VideoEntity createFromParcel(Parcel source) {
            return new VideoEntity(source);
        }

        @Override
        public VideoEntity[] newArray(int size) {
            return new VideoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.display_time);
        dest.writeString(this.id);
        dest.writeString(this.image_uri);
        // A boolean travels as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pageviews);
        dest.writeString(this.room_status);
        dest.writeString(this.room_type);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeParcelable(this.summary, flags);
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public Long getSearchHeaderId() {
        // Absolute value of the label's string hash, widened to long; a hash of -5 becomes 5. The
        // label is the same for every instance, so every video item gets the same id.
        return (long)Math.abs(ResourceUtils.getString(R.string.newsmain_video_search_text).hashCode());
    }

    @Override
    public Class getHolderClass() {
        return VideoSearchViewHolder.class;
    }

    @Override
    public String getChannel() {
        return ResourceUtils.getString(R.string.newsmain_video_search_text);
    }
}
