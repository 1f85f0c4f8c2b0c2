/*
 * Wraps one feed item: a resource_type and resource_owner label around a BaseResourceEntity that
 * holds the actual content. Read state, key, unique id and type are all derived from that
 * resource, so a resource must be set before they are used. Analytics methods build impression and
 * click events from the type, the owner and, for articles, the ResourceArticleEntity fields. When
 * restored from a Parcel, the resource's class loader is chosen from resource_type, which is why
 * resource_type is written first.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.newsmain.Sub.model.NewsType;
import com.qualeno.newsmain.Sub.model.news.child.TimeEntity;
import com.qualeno.taotie.TaotieEventBuilder;

public class NewsEntity implements Parcelable, UniqueItem,ValueEquatable {
    public String resource_type;
    public String resource_owner;
    /**
     * The wrapped content. Most methods here dereference it without a null check, so it must be
     * set through setResource or the Parcel constructor.
     */
    private BaseResourceEntity Resource;
    /**
     * Travels through the Parcel, but getNewsType ignores it and asks the resource instead.
     */
    private int newsType = 0;
    public boolean isRead = false;
    public ResourceThemeEntity theme;
    private RelatedEntity relatedEntity;
    /**
     * Feed position assigned by NewsListEntity as items are added, and reported as "offset" in
     * impressions.
     */
    private int resourcePosition;

    public int getResourcePosition() {
        return resourcePosition;
    }

    public void setResourcePosition(int resourcePosition) {
        this.resourcePosition = resourcePosition;
    }

    public RelatedEntity getRelatedEntity() {
        return relatedEntity;
    }

    public void setRelatedEntity(RelatedEntity relatedEntity) {
        this.relatedEntity = relatedEntity;
    }

    /**
     * True when the type is "article" and the owner is anything but "inhouse". For example, an
     * owner of "recommend" or a null owner both give true.
     */
    public boolean isRecommend(){
        return !TextUtils.equals(resource_owner,"inhouse")&&TextUtils.equals(resource_type,"article");
    }

    /**
     * Builds a placeholder with resource_type "empty" and a TimeEntity resource whose id is the
     * index as a string and whose time is the current clock time.
     */
    public static NewsEntity createEmptyEntity(int index){
        NewsEntity entity=new NewsEntity();
        TimeEntity timeEntity=new TimeEntity();
        timeEntity.id=String.valueOf(index);
        timeEntity.time= System.currentTimeMillis();
        entity.setResource(timeEntity);
        entity.resource_type="empty";
        return entity;
    }

    /**
     * Articles are looked up by their resource id in "readed_news_list.pref". Every other type is
     * looked up by getKey in "readed_special_list.pref".
     */
    public void initIsRead() {
        switch (NewsType.fromCode(getNewsType())) {
            case NEWS_ARTICLE:
                isRead = PageTracker.contains("readed_news_list.pref", ((BaseResourceEntity) getResource()).getId());
                break;
            default:
                isRead = PageTracker.contains("readed_special_list.pref", getKey());
                break;
        }
    }

    /**
     * Returns true for every entity, so NewsListEntity numbers every item it receives.
     */
    public boolean isArticleOrLive() {
        return true;
    }

    /**
     * Articles use the bare resource id. Other types put resource_type in front, so type "theme"
     * with id "42" gives "theme42".
     */
    public String getKey() {
        switch (NewsType.fromCode(getNewsType())) {
            case NEWS_ARTICLE:
                return ((BaseResourceEntity) getResource()).getId();
            default:
                return resource_type + ((BaseResourceEntity) getResource()).getId();
        }
    }

    public BaseResourceEntity getResource() {
        return Resource;
    }

    public void setResource(BaseResourceEntity resource) {
        this.Resource = resource;
    }

    public NewsEntity() {
    }

    /**
     * Unlike getKey, the type prefix is applied to articles too. For example, type "article" with
     * id "42" gives "article42".
     */
    @Override
    public String getUniqueId() {
        return resource_type + getResource().getId();
    }

    /**
     * Derived from the resource's NewsType code, so it needs a non-null resource.
     */
    public int getNewsType() {
        return getResource().getNewsType().getX();
    }

    public boolean isMorningPost() {
        return TextUtils.equals(resource_type, "morning-report");
    }

    /**
     * When this entity's resource implements ValueEquatable, equality is left to the resource's
     * equals. Otherwise, two NewsEntity objects are equal when their unique ids match. For any
     * other object, Object identity decides.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof  NewsEntity&&getResource() instanceof ValueEquatable){
            return ((BaseResourceEntity) getResource()).equals(((NewsEntity) obj).getResource());
        }
        if (obj instanceof NewsEntity) {
            return TextUtils.equals(getUniqueId(), ((NewsEntity) obj).getUniqueId());
        }
        return super.equals(obj);
    }

    /**
     * The resource id must parse as a long. Otherwise the exception is caught and printed and
     * nothing is reported. For the "article" type, the resource is cast to ResourceArticleEntity,
     * so an article item must carry that class.
     */
    public void uploadTaotieImpression(String channelName) {
        try {
            TaotieEventBuilder builder = new TaotieEventBuilder();
            builder.put("elementResourceId", Long.parseLong(getResource().getId()));
            builder.put("newsFeedChannelName", channelName);
            if (TextUtils.equals(resource_type, "article")) {
                if (TextUtils.equals(resource_owner, "recommend")) {
                    builder.put("elementType", "rec-article");
                    builder.put("recommendTrackingId", ((ResourceArticleEntity) getResource()).recommend_track_id);
                } else {
                    builder.put("elementType", "norm-article");
                }
                builder.put("isPremium", ((ResourceArticleEntity) getResource()).is_priced ? 1 : 0);
                // Inverse of use_default_image: 1 means the article has its own picture.
                builder.put("containsPic", ((ResourceArticleEntity) getResource()).use_default_image ? 0 : 1);
                String title=((ResourceArticleEntity) getResource()).title;
                // A null or empty title is reported as 0 characters, and so is empty content
                // below.
                builder.put("titleCharCount", TextUtils.isEmpty(title)?0:title.length());
                String contentShort=((ResourceArticleEntity) getResource()).content_short;
                builder.put("contentCharCount", !TextUtils.isEmpty(contentShort)? contentShort.length():0);
                builder.put("displayTime", ((ResourceArticleEntity) getResource()).display_time);
                builder.put("sourceName", ((ResourceArticleEntity) getResource()).source_name);
                Log.i("NewsEntityImpression",String.valueOf(title));
            } else if (TextUtils.equals(resource_type, "article")) {
                builder.put("elementType", "video");
            } else {
                // For non-article types, resource_type itself is sent as the element type.
                builder.put("elementType", resource_type);
            }
            builder.put("offset", resourcePosition);
            ReadTimeReporter.report("WscnNewsFeedImpression", "WscnNewsFeedImpression", builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a click event with the same id parsing and element type choice as the impression, but
     * without the article details, channel or offset.
     */
    public void uploadTaotie() {
        try {
            TaotieEventBuilder builder = new TaotieEventBuilder();
            builder.put("elementResourceId", Long.parseLong(getResource().getId()));
            if (TextUtils.equals(resource_type, "article")) {
                if (TextUtils.equals(resource_owner, "recommend")) {
                    builder.put("elementType", "rec-article");
                    builder.put("recommendTrackingId", ((ResourceArticleEntity) getResource()).recommend_track_id);
                } else {
                    builder.put("elementType", "norm-article");
                }
            } else if (TextUtils.equals(resource_type, "article")) {
                builder.put("elementType", "video");
            } else {
                builder.put("elementType", resource_type);
            }
            ReadTimeReporter.report("GlobalChannelListElementClickEvent", "GlobalChannelListElementClickEvent", builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order must match the Parcel constructor. resource_type comes first because the reader
     * needs it to pick the resource's class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resource_type);
        dest.writeString(this.resource_owner);
        dest.writeParcelable(this.Resource, flags);
        dest.writeInt(this.newsType);
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.theme, flags);
    }

    protected NewsEntity(Parcel in) {
        this.resource_type = in.readString();
        this.resource_owner = in.readString();
        // ResourceParser maps resource_type to a resource class, and that class's loader is used
        // to unparcel the resource.
        this.Resource = in.readParcelable(new ResourceParser().resolveResourceClass(this.resource_type).getClassLoader());
        this.newsType = in.readInt();
        this.isRead = in.readByte() != 0;
        this.theme = in.readParcelable(ResourceThemeEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<NewsEntity> CREATOR = new Parcelable.Creator<NewsEntity>() {
        @Override
        public NewsEntity createFromParcel(Parcel source) {
            return new NewsEntity(source);
        }

        @Override
        public NewsEntity[] newArray(int size) {
            return new NewsEntity[size];
        }
    };
}
