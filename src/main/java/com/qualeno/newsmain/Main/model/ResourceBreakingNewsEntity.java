/*
 * Wraps a list of breaking-news items as one resource of type NEWS_BREAKING_NEWS. setData copies
 * one chosen item's id, uri and title into this resource's own fields, which getId and getUrl then
 * return. isEmpty always reports false. Parceling carries the three fields plus the wrapped list.
 */
package com.qualeno.newsmain.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.newsmain.Sub.model.NewsType;
import com.qualeno.newsmain.Sub.model.news.BaseResourceEntity;

import java.util.List;

public class ResourceBreakingNewsEntity implements ValueEquatable, BaseResourceEntity {
    public String id;
    public String url;
    public String title;

    // Never considered equal to any other object, not even itself
    @Override
    public boolean equals(Object obj) {
        return false;
    }

    @Override
    public String getUrl() {
        return url;
    }


    @Override
    public String getId() {
        return id;
    }

    @Override
    public NewsType getNewsType() {
        return NewsType.NEWS_BREAKING_NEWS;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
    /**
     * Holds the list passed to the constructor as is, without copying it, so later changes to the
     * caller's list show here.
     */
    private List<BreakNewsEntity> entity;

    /**
     * id, url and title stay null until setData is called.
     */
    public ResourceBreakingNewsEntity(List<BreakNewsEntity> entity) {
        this.entity = entity;
    }
    /**
     * The item's uri is stored as url. For example, an item with id "7" and uri "u" makes getId
     * return "7" and getUrl return "u". A null item throws NullPointerException.
     */
    public void setData(BreakNewsEntity item) {
        this.id = item.id;
        this.url = item.uri;
        this.title = item.title;
    }
    public List<BreakNewsEntity> getBreakingNewsEntity() {
        return entity;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeString(this.title);
        // The list is written last, after the three strings. The constructor rebuilds it in that
        // position with BreakNewsEntity.CREATOR.
        dest.writeTypedList(this.entity);
    }

    protected ResourceBreakingNewsEntity(Parcel in) {
        this.id = in.readString();
        this.url = in.readString();
        this.title = in.readString();
        this.entity = in.createTypedArrayList(BreakNewsEntity.CREATOR);
    }

    public static final Parcelable.Creator<ResourceBreakingNewsEntity> CREATOR = new Parcelable.Creator<ResourceBreakingNewsEntity>() {
        @Override
        public ResourceBreakingNewsEntity createFromParcel(Parcel source) {
            return new ResourceBreakingNewsEntity(source);
        }

        @Override
        public ResourceBreakingNewsEntity[] newArray(int size) {
            return new ResourceBreakingNewsEntity[size];
        }
    };
}
