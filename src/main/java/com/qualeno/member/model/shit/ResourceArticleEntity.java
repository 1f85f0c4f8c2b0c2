/*
 * Wraps an ArticleEntity with the title, type and parent key of the section it appears in, plus
 * edge shadow flags for layout and a read flag. setItem loads the read state from the read-news
 * preference store. getResourceType picks the article layout from parentKey and resourceType, and
 * getUniqueId combines the section title with the article's own id. Parcelling carries the
 * article, the three strings and isRead.
 */
package com.qualeno.member.model.shit;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.global.preferences.PageTracker;
import com.qualeno.member.model.ArticleEntity;

/**
 * 价值投资文章与普通文章、高级文章的包装类
 */
public class ResourceArticleEntity implements BaseGroupEntity {
    public boolean hasLeftShadow;
    public boolean hasTopShadow;
    public boolean hasRightShadow;
    public boolean hasBottomShadow;
    /**
     * Set from PageTracker whenever setItem runs; a parcelled instance restores the stored value
     * instead of querying again.
     */
    public boolean isRead=false;

    public void setShadow(boolean hasLeftShadow, boolean hasTopShadow, boolean hasRightShadow, boolean hasBottomShadow) {
        this.hasLeftShadow = hasLeftShadow;
        this.hasTopShadow = hasTopShadow;
        this.hasRightShadow = hasRightShadow;
        this.hasBottomShadow = hasBottomShadow;
    }

    private ArticleEntity item;
    private String resourceType;
    private String resourceTitle;
    private String parentKey;

    /**
     * Looks up item.id in the read-news list. item must already be set, which setItem ensures by
     * assigning it before this call.
     */
    public void initIsRead(){
        isRead= PageTracker.contains("readed_news_list.pref",item.id);
    }

    public String getParentKey() {
        return parentKey;
    }

    public void setParentKey(String parentKey) {
        this.parentKey = parentKey;
    }

    public ArticleEntity getItem() {
        return item;
    }

    public void setItem(ArticleEntity item) {
        this.item = item;
        initIsRead();
    }


    /**
     * Order matters: a parentKey of advanced-reading wins over any resourceType, so an entry with
     * that parentKey and resourceType article is UPGRADE_ARTICLE. Anything unmatched, including a
     * null resourceType, falls through to MEMBER_ARTICLE.
     */
    @Override
    public ResourceType getResourceType() {


        //高级阅读
        if (TextUtils.equals("advanced-reading", parentKey)) {
            return ResourceType.UPGRADE_ARTICLE;
        }

        //投研文章
        if (TextUtils.equals("member_club_article", resourceType)) {
            return ResourceType.MEMBER_CLUB_ARTICLE;
        }

        //咨讯
        if (TextUtils.equals(resourceType, "article")) {
            return ResourceType.ARTICLE;
        }

        return ResourceType.MEMBER_ARTICLE;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    @Override
    public String getResourceTitle() {
        return resourceTitle;
    }

    public void setResourceTitle(String resourceTitle) {
        this.resourceTitle = resourceTitle;
    }

    public ResourceArticleEntity() {
    }

    @Override
    public String getUniqueId() {
        return resourceTitle + item.getUniqueId();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.item, flags);
        dest.writeString(this.resourceType);
        dest.writeString(this.resourceTitle);
        dest.writeString(this.parentKey);
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
    }

    protected ResourceArticleEntity(Parcel in) {
        this.item = in.readParcelable(ArticleEntity.class.getClassLoader());
        this.resourceType = in.readString();
        this.resourceTitle = in.readString();
        this.parentKey = in.readString();
        this.isRead = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ResourceArticleEntity> CREATOR = new Parcelable.Creator<ResourceArticleEntity>() {
        @Override
        public ResourceArticleEntity createFromParcel(Parcel source) {
            return new ResourceArticleEntity(source);
        }

        @Override
        public ResourceArticleEntity[] newArray(int size) {
            return new ResourceArticleEntity[size];
        }
    };
}
