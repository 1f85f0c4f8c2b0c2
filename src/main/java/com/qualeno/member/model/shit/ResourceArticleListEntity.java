/*
 * Holds a list of article items together with a key, subtitle, title, link and received flag, and
 * presents them as a group entry whose type is always ARTICLE_LIST. getUniqueId builds an identity
 * from the items' ids and falls back to the key's hash. writeToParcel and the Parcel constructor
 * carry the items, type string, title and url between components in one fixed order.
 */
package com.qualeno.member.model.shit;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.member.model.ArticleEntity;

import java.util.List;

public class ResourceArticleListEntity implements BaseGroupEntity {
    private String key;
    private String subTitle;
    private List<ArticleEntity> items;
    private String resourceType;
    private String resourceTitle;
    private String url;
    /**
     * Set directly or through setHasReceive. It is not written to the parcel, so an unparcelled
     * copy starts as false.
     */
    public boolean hasReceive;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }


    public void setHasReceive(boolean hasReceive) {
        this.hasReceive = hasReceive;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<ArticleEntity> getItems() {
        return items;
    }

    public void setItems(List<ArticleEntity> items) {
        this.items = items;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceTitle(String resourceTitle) {
        this.resourceTitle = resourceTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The stored resourceType string does not affect this result; it only travels through the
     * parcel.
     */
    @Override
    public ResourceType getResourceType() {
        return ResourceType.ARTICLE_LIST;
    }

    @Override
    public String getResourceTitle() {
        return resourceTitle;
    }

    @Override
    public String getUniqueId() {
        // Appends each item's id followed by a comma, so ids a and b give "a,b,". If items is null
        // or empty the text stays empty, and a non-empty key's String hashCode is used instead, so
        // key "k" gives "107". With neither, the result is empty.
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                sb.append(items.get(i).id);
                sb.append(",");
            }
        }
        String md5 = sb.toString();
        if (TextUtils.isEmpty(md5) && !TextUtils.isEmpty(key)) {
            md5 = String.valueOf(key.hashCode());
        }
        return md5;
    }

    public ResourceArticleListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: items, resourceType, resourceTitle,
        // url. The key, subTitle and hasReceive fields are not written.
        dest.writeTypedList(items);
        dest.writeString(this.resourceType);
        dest.writeString(this.resourceTitle);
        dest.writeString(this.url);
    }

    protected ResourceArticleListEntity(Parcel in) {
        this.items = in.createTypedArrayList(ArticleEntity.CREATOR);
        this.resourceType = in.readString();
        this.resourceTitle = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<ResourceArticleListEntity> CREATOR = new Parcelable.Creator<ResourceArticleListEntity>() {

        @Override
        public ResourceArticleListEntity createFromParcel(Parcel in) {
            return new ResourceArticleListEntity(in);
        }


        @Override
        public ResourceArticleListEntity[] newArray(int size) {
            return new ResourceArticleListEntity[size];
        }
    };
}
