/*
 * Reuses a podcast item as a feed resource, adding the news type, id, link and empty check the
 * feed contract needs. All data and parceling come from the parent podcast class.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.newsmain.Sub.model.NewsType;
import com.qualeno.podcast.model.PodcastItemEntity;

public class ResourcePodcastEntity extends PodcastItemEntity implements BaseResourceEntity{

    @Override
    public String getId() {
        return id;
    }

    @Override
    public NewsType getNewsType() {
        return NewsType.NEWS_PODCAST;
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    public ResourcePodcastEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing and reading are left fully to the parent, so this class adds no Parcel fields.
        super.writeToParcel(dest, flags);
    }

    protected ResourcePodcastEntity(Parcel in) {
        super(in);
    }

    /**
     * Has its own CREATOR so that rebuilding from a Parcel produces this subtype instead of a
     * plain podcast item.
     */
    public static final Parcelable.Creator<ResourcePodcastEntity> CREATOR = new Parcelable.Creator<ResourcePodcastEntity>() {
        @Override
        public ResourcePodcastEntity createFromParcel(Parcel source) {
            return new ResourcePodcastEntity(source);
        }

        @Override
        public ResourcePodcastEntity[] newArray(int size) {
            return new ResourcePodcastEntity[size];
        }
    };
}
