/*
 * Wraps one feed row: the resource_type string, the resource parsed for it, and an optional theme.
 * getNewsType turns the type into a cached numeric kind and, once it is known, loads the read
 * flag; saveRead and initIsRead pick one of two preference files by that kind, keyed by type plus
 * resource id. Equality and hashing defer to the resource when it supports value comparison. Rows
 * are parceled with the type first so the resource can be read back.
 */
package com.qualeno.member.model.detail;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.global.preferences.PageTracker;

public class ThemeDetailEntity implements Parcelable, UniqueItem, ValueEquatable {
    /**
     * Kind codes returned by getNewsType; 0 means the type is not resolved or not known.
     */
    public static final int NEWS_PREMIUM = 15;
    public static final int NEWS_ARTICLE = 1;
    public static final int NEWS_LIVE = 16;
    public static final int NEWS_LIVE_ROOM = 10;
    public String resource_type;
    public BaseResourceEntity Resource;
    private String themeTitle;
    public ThemeEntity themeEntity;
    private int newsType = 0;
    public boolean isRead = false;

    public ThemeDetailEntity() {
    }

    public String getThemeTitle() {
        return themeTitle;
    }

    public void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }

    /**
     * Articles, premium articles and unknown kinds share the news list; live and room kinds use
     * the special list.
     */
    public void initIsRead() {
        switch (getNewsType()) {
            case NEWS_ARTICLE:
            case NEWS_PREMIUM:
            case 0:
                isRead = PageTracker.isRecorded("readed_news_list.pref", getKey());
                break;
            default:
                isRead = PageTracker.isRecorded("readed_special_list.pref", getKey());
        }
    }

    public String getUrl() {
        return Resource != null ? Resource.getUrl() : "";
    }

    /**
     * Unchecked cast: the caller's expected type is not verified here, so a wrong T fails where
     * the result is assigned, with ClassCastException.
     */
    public <T extends BaseResourceEntity> T getResource() {
        return (T) Resource;
    }

    public void setResource(BaseResourceEntity resource) {
        Resource = resource;
    }

    @Override
    public String getUniqueId() {
        return resource_type + Resource.getId();
    }

    /**
     * Example: type "article" with is_priced true gives 15, then initIsRead runs; an unknown type
     * stays 0, so it is worked out again on every call and initIsRead is not triggered.
     */
    public int getNewsType() {
        if (newsType != 0) {
            return newsType;
        }


        if (TextUtils.equals(resource_type, "article")) {
            ResourceArticleEntity articleEntity = getResource();
            newsType = articleEntity.is_priced ? NEWS_PREMIUM : NEWS_ARTICLE;
        } else if (TextUtils.equals(resource_type, "live")) {
            newsType = NEWS_LIVE;
        } else if (TextUtils.equals(resource_type, "newsroom") || TextUtils.equals(resource_type,
                "chat-charged")) {
            newsType = NEWS_LIVE_ROOM;
        }
        // newsType is stored before this call, so the getNewsType call inside initIsRead returns
        // the cached value instead of recursing.
        if (newsType != 0) {
            initIsRead();
        }
        return newsType;
    }

    public void saveRead() {
        getNewsType();
        isRead = true;
        // The type is resolved first, so the record goes to the list that later lookups check.
        switch (newsType) {
            case NEWS_ARTICLE:
            case NEWS_PREMIUM:
            case 0:
                PageTracker.record("readed_news_list.pref", getKey());
                break;
            default:
                PageTracker.record("readed_special_list.pref", getKey());
        }
    }

    /**
     * Type "live" and id "42" give "live42", the same key ResourceLiveEntity.getKey builds.
     */
    public String getKey(){
        return resource_type+getResource().getId();
    }

    @Override
    public boolean equals(Object o) {
        // Only resources that support value comparison are compared; every other pair is equal
        // only when it is the same row.
        if (o instanceof ThemeDetailEntity && Resource instanceof ValueEquatable) {
            return Resource.equals(((ThemeDetailEntity) o).getResource());
        } else {
            return this == o;
        }
    }

    @Override
    public int hashCode() {
        return Resource instanceof ValueEquatable ? Resource.hashCode() : super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resource_type);
        dest.writeParcelable(this.Resource, flags);
        dest.writeInt(this.newsType);
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
    }

    protected ThemeDetailEntity(Parcel in) {
        this.resource_type = in.readString();
        // The class loader comes from the class the factory maps resource_type to, which is why
        // resource_type is read first; unknown types fall back to the article class.
        this.Resource = in.readParcelable(new ResourceEntityFactory().getResourceClass(resource_type).getClassLoader());
        this.newsType = in.readInt();
        this.isRead = in.readByte() != 0;
    }

    public static final Creator<ThemeDetailEntity> CREATOR = new Creator<ThemeDetailEntity>() {
        @Override
        public ThemeDetailEntity createFromParcel(Parcel source) {
            return new ThemeDetailEntity(source);
        }

        @Override
        public ThemeDetailEntity[] newArray(int size) {
            return new ThemeDetailEntity[size];
        }
    };
}
