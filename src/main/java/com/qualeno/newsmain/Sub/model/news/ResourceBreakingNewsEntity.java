/*
 * Wraps a BreakNewsEntity as a resource entry, copying its id as text, its uri as url and its
 * title, while keeping the wrapped entity for callers that need the whole record. It can be
 * written to and rebuilt from a Parcel, with the wrapped entity parcelled alongside the copied
 * fields.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.global.model.BreakNewsEntity;

public class ResourceBreakingNewsEntity implements BaseResourceEntity {
    public String id;
    public String url;
    public String title;
    private BreakNewsEntity entity;

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getId() {
        return id;
    }

    public ResourceBreakingNewsEntity(BreakNewsEntity entity) {
        this.entity = entity;
        // String.valueOf turns the id into text, so an id of 42 becomes "42"; a null entity throws
        // here.
        id = String.valueOf(entity.id);
        url = entity.uri;
        title = entity.title;
    }

    public BreakNewsEntity getBreakingNewsEntity() {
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
        // The read constructor must read fields in exactly this order: id, url, title, then the
        // entity.
        dest.writeParcelable(this.entity, flags);
    }

    protected ResourceBreakingNewsEntity(Parcel in) {
        this.id = in.readString();
        this.url = in.readString();
        this.title = in.readString();
        // The class loader of BreakNewsEntity is passed so the nested Parcelable can be rebuilt.
        this.entity = in.readParcelable(BreakNewsEntity.class.getClassLoader());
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
