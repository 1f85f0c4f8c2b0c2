/*
 * One row of a theme's content feed: a resource type string plus a parsed resource entity, with an
 * optional attached theme. getNewsType derives and caches a numeric row type from the resource
 * type, and setIsRead and initIsRead use that type to choose which PageTracker list records the
 * row's key. Equality, hashing and the unique id all hinge on the resource, and the row travels
 * through a Parcel as type, resource, news type and read flag.
 */
package com.qualeno.theme.entity.detail;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.theme.entity.ThemeEntity;
import com.qualeno.theme.entity.child.RelatedEntity;

public class ThemeDetailEntity implements Parcelable, UniqueItem, ValueEquatable {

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

    /**
     * Row type codes returned by getNewsType; a newsType of 0 means not yet derived or an
     * unrecognized type.
     */
    public static final int NEWS_ARTICLE = 1;
    public static final int NEWS_PREMIUM = 15;
    public static final int NEWS_LIVE = 16;
    public static final int NEWS_THEME_LIST = 17;
    public static final String COMPANY = "theme_detail_company";
    public static final int NEWS_LIVE_ROOM = 10;
    public String resource_type;
    private RelatedEntity relatedEntity;
    public BaseResourceEntity Resource;
    public ThemeEntity themeEntity;
    private String themeTitle;
    private int newsType = 0;
    public boolean isRead = false;

    public ThemeDetailEntity() {
    }

    /**
     * Reads in the order writeToParcel writes; resource_type is read first because it picks the
     * class loader for the resource, with the article class used for unrecognized types.
     * themeEntity, relatedEntity and themeTitle are not in the parcel and come back null.
     */
    protected ThemeDetailEntity(android.os.Parcel in) {
        this.resource_type = in.readString();
        this.Resource = in.readParcelable(new ResourceParser().resourceClassOf(resource_type).getClassLoader());
        newsType=in.readInt();
        isRead=in.readByte()!=0;
    }

    public RelatedEntity getRelatedEntity() {
        return relatedEntity;
    }

    public void setRelatedEntity(RelatedEntity relatedEntity) {
        this.relatedEntity = relatedEntity;
    }

    public String getThemeTitle() {
        return themeTitle;
    }

    public void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }

    /**
     * Types 0, 1 and 15 are recorded in the news list and every other type in the special list,
     * keyed by getKey; initIsRead must use the same split to read the flag back.
     */
    public void setIsRead() {
        if (getNewsType() == 0) {
            PageTracker.markRead("readed_news_list.pref", getKey());
            this.isRead = true;
        } else if (getNewsType() == NEWS_ARTICLE || getNewsType() == NEWS_PREMIUM) {
            PageTracker.markRead("readed_news_list.pref", getKey());
            this.isRead = true;
        } else {
            PageTracker.markRead("readed_special_list.pref", getKey());
            this.isRead = true;
        }
    }

    public void initIsRead() {
        if (getNewsType() == 0) {
            isRead = PageTracker.isRead("readed_news_list.pref", getKey());
        } else if (getNewsType() == NEWS_ARTICLE || getNewsType() == NEWS_PREMIUM) {
            isRead = PageTracker.isRead("readed_news_list.pref", getKey());
        } else {
            isRead = PageTracker.isRead("readed_special_list.pref", getKey());
        }
    }

    public boolean isXgbVipLive() {
       return themeEntity!=null&&TextUtils.equals("1007792",themeEntity.id);
    }

    public BaseResourceEntity getResource() {
        return Resource;
    }

    public void setResource(BaseResourceEntity resource) {
        Resource = resource;
    }


    @Override
    public String getUniqueId() {
        return resource_type + Resource.getId();
    }

    /**
     * Caches the derived type in newsType so later calls skip the string checks; a priced article
     * gives 15 and an unpriced one gives 1. Unrecognized types leave newsType at 0, so each call
     * runs the checks again.
     */
    public int getNewsType() {
        if (newsType != 0) {
            return newsType;
        }
        if (TextUtils.equals(resource_type, "article")) {
            this.newsType = ((ResourceArticleEntity) getResource()).is_priced ? 15 : 1;
            return newsType;
        } else if (TextUtils.equals(resource_type, "live")) {
            this.newsType = 16;
            return newsType;
        } else if (TextUtils.equals(resource_type, "newsroom") || TextUtils.equals(resource_type, "chat-charged")) {
            this.newsType = 10;
            return newsType;
        } else if (TextUtils.equals(resource_type, "recommend_columns") || TextUtils.equals(resource_type, "recommend_themes")) {
            this.newsType = 17;
            return newsType;
        } else {
            // Reads the untyped rows' news list directly: initIsRead would call back here.
            isRead = PageTracker.isRead("readed_news_list.pref", getKey());
            return newsType;
        }
    }



    /**
     * Only article and live resources can need payment, meaning priced and not yet paid; any other
     * resource, or null, gives false.
     */
    public boolean needPay() {
        if (Resource instanceof ResourceArticleEntity) {
            ResourceArticleEntity articleEntity = (ResourceArticleEntity) Resource;
            return articleEntity.is_priced && !articleEntity.is_paid;
        } else if (Resource instanceof ResourceLiveEntity) {
            ResourceLiveEntity resourceLiveEntity = (ResourceLiveEntity) Resource;
            return resourceLiveEntity.is_priced && !resourceLiveEntity.is_paid;
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        ThemeDetailEntity themeDetailEntity;
        // Only compares by resource when this row's resource is ValueEquatable; in every other
        // case, including a null or foreign argument, only the same row is equal.
        if (obj instanceof ThemeDetailEntity
                && Resource instanceof ValueEquatable) {
            themeDetailEntity = (ThemeDetailEntity) obj;
            return Resource.equals(themeDetailEntity.getResource());
        }
        return this == obj;
    }

    /**
     * Follows the same split as equals, so rows that are equal by resource share a hash code.
     */
    @Override
    public int hashCode() {
        return Resource instanceof ValueEquatable ? Resource.hashCode() : super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.resource_type);
        dest.writeParcelable(this.Resource, flags);
        dest.writeInt(newsType);
        dest.writeByte(isRead?(byte)1:(byte)0);
    }

    /**
     * Concatenates type and resource id, e.g. "article" and id "42" give "article42"; getUniqueId
     * builds the same string. A resource must be set first.
     */
    public String getKey() {
        return resource_type + getResource().getId();
    }
}
