/*
 * Models one report article for list display: its text fields, images, timing and embedded content
 * arguments. Read state is looked up lazily in the persisted "readed_news_list.pref" list, keyed
 * by uri, and cached in isRead, with init marking that the lookup or a setReadList call has
 * already happened. getBottomText builds the footer line and getVideoEntity picks the first usable
 * video argument. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, cache flags included.
 */
package com.qualeno.member.model.xgb;

import android.os.Parcel;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.news.child.ContentArgsEntity;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.ResourceType;

import java.util.List;

public class XgbReportArticleEntity implements UniqueItem, BaseGroupEntity {
    public String id;

    public String title;
    public String uri;
    public String image_uri;
    public List<String> image_uris;
    public String sub_summary;
    public String content;
    public String content_short;
    public String coupon_hint;
    public String summary;
    public String source_name;

    public long published_at;
    public long display_time;
    public int image_score;

    public boolean is_subscribed;
    public boolean use_default_image;
    private boolean isRead;

    public List<ContentArgsEntity> content_args;

    private boolean   init = false; // 从SP中加入内存缓存,是否已经执行过

    public XgbReportArticleEntity() {
    }

    @Override
    public String getResourceTitle() {
        return title;
    }

    @Override
    public ResourceType getResourceType() {
        return ResourceType.MEMBER_XGB_ARTICLE;
    }

    /**
     * The article id serves directly as the unique id.
     */
    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SpannableString getBottomText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(source_name)) {
            builder.append(source_name).append("  ");
        }
        // With source_name "Daily" the result is "Daily" plus two spaces, then the formatted
        // display_time; with a null or empty source only the time appears.
        builder.append(TimeFormatter.format(display_time));
        return SpannableString.valueOf(builder);

    }

    /**
     * Records this article's uri in the persisted read list and sets both flags, so a later isRead
     * returns true without another lookup.
     */
    public void setReadList() {
        PageTracker.addToList("readed_news_list.pref", uri);
        isRead = true;
        init = true;
    }

    public boolean isRead() {
        // Only the first call queries the persisted list; after that the cached value is returned
        // even if the list changes elsewhere.
        if (!init) {
            isRead = PageTracker.isInList("readed_news_list.pref", uri);
            init = true;
        }
        return isRead;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.image_uri);
        dest.writeStringList(this.image_uris);
        dest.writeString(this.sub_summary);
        dest.writeString(this.content);
        dest.writeString(this.content_short);
        dest.writeString(this.coupon_hint);
        dest.writeString(this.summary);
        dest.writeString(this.source_name);
        dest.writeLong(this.published_at);
        dest.writeLong(this.display_time);
        dest.writeInt(this.image_score);
        dest.writeByte(this.is_subscribed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.use_default_image ? (byte) 1 : (byte) 0);
        // Writing isRead and init carries the cached read state into the copy, so an unparceled
        // article whose init was set does not look it up again.
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeByte(this.init ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.content_args);
    }

    protected XgbReportArticleEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.image_uri = in.readString();
        this.image_uris = in.createStringArrayList();
        this.sub_summary = in.readString();
        this.content = in.readString();
        this.content_short = in.readString();
        this.coupon_hint = in.readString();
        this.summary = in.readString();
        this.source_name = in.readString();
        this.published_at = in.readLong();
        this.display_time = in.readLong();
        this.image_score = in.readInt();
        this.is_subscribed = in.readByte() != 0;
        this.use_default_image = in.readByte() != 0;
        this.isRead = in.readByte() != 0;
        this.init = in.readByte() != 0;
        // Reading must follow the exact write order above; adding or moving a field on one side
        // only shifts every later value.
        this.content_args = in.createTypedArrayList(ContentArgsEntity.CREATOR);
    }

    public static final Creator<XgbReportArticleEntity> CREATOR = new Creator<XgbReportArticleEntity>() {
        @Override
        public XgbReportArticleEntity createFromParcel(Parcel source) {
            return new XgbReportArticleEntity(source);
        }

        @Override
        public XgbReportArticleEntity[] newArray(int size) {
            return new XgbReportArticleEntity[size];
        }
    };

    /**
     * Returns the first argument whose placeholder contains "<!--video#" and whose uri is
     * non-empty, or null when the list is null, empty or has no such entry.
     */
    public ContentArgsEntity getVideoEntity() {
        if (content_args == null || content_args.isEmpty()) {
            return null;
        }
        for (ContentArgsEntity args : content_args) {
            if (!TextUtils.isEmpty(args.placeholder) && args.placeholder.contains("<!--video#") && !TextUtils.isEmpty(args.uri))
                return args;
        }
        return null;
    }

}
