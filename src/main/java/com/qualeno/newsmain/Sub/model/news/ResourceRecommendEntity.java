/*
 * Groups a list of news entries into one recommendation block with an expanded flag, under a fixed
 * id and with no link. createNewsEntity takes a news list response and wraps its results in a new
 * news entry whose resource is this block.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.newsmain.Sub.model.NewsType;

import java.util.List;

public class ResourceRecommendEntity implements BaseResourceEntity {
    private List<NewsEntity> items;
    /**
     * Starts collapsed; setExpand changes it, and the value is kept through the Parcel.
     */
    private boolean isExpand = false;

    @Override
    public String getId() {
        // Every recommendation block returns this same fixed id.
        return "ResourceRecommendEntity";
    }

    @Override
    public boolean isEmpty() {
        // Always reports content, even when items is null or empty.
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public NewsType getNewsType() {
        return NewsType.RECOMMEND_EXPAND;
    }

    public ResourceRecommendEntity(List<NewsEntity> items) {
        this.items = items;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public List<NewsEntity> getItems() {
        return items;
    }

    public void setItems(List<NewsEntity> items) {
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
    }

    protected ResourceRecommendEntity(Parcel in) {
        this.items = in.createTypedArrayList(NewsEntity.CREATOR);
        this.isExpand = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ResourceRecommendEntity> CREATOR = new Parcelable.Creator<ResourceRecommendEntity>() {
        @Override
        public ResourceRecommendEntity createFromParcel(Parcel source) {
            return new ResourceRecommendEntity(source);
        }

        @Override
        public ResourceRecommendEntity[] newArray(int size) {
            return new ResourceRecommendEntity[size];
        }
    };

    public static NewsEntity createNewsEntity(NewsListEntity newsListEntity){
        // Besides setting the resource to a block holding the list's results, the wrapper's
        // resource_type is set to "recommend".
        NewsEntity newsEntity = new NewsEntity();
        newsEntity.setResource(new ResourceRecommendEntity(newsListEntity.getResults()));
        newsEntity.resource_type = "recommend";
        return newsEntity;
    }

    @Override
    public String getUrl() {
        return "";
    }
}
