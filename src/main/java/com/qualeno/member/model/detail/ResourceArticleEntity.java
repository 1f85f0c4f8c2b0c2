/*
 * Models one article resource, bound from a response and passed between screens through a Parcel.
 * Display helpers build the title, the image URL and a grey source-and-author line followed by a
 * formatted time. getUrl, getKey and getArticleEntity choose between the VIP URI and the plain
 * URI. Read state is cached lazily: isRead asks PageTracker once, and setReadList both records the
 * key and fills the cache. The Parcel layout is the fixed order of writeToParcel, which the
 * protected constructor mirrors exactly, including the cached read flags and the tag colour.
 */
package com.qualeno.member.model.detail;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.config.VipHelper;
import com.qualeno.global.model.RichCardItem;
import com.qualeno.global.model.news.child.ContentArgsEntity;
import com.qualeno.global.model.news.child.RelatedTopicEntity;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.member.R;
import com.qualeno.member.model.ArticleEntity;
import com.qualeno.member.model.ContentConfigEntity;
import com.qualeno.member.model.detail.child.AuthorEntity;
import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.ResourceType;
import com.qualeno.member.model.xgb.XgbTagEntity;

import java.util.List;

public class ResourceArticleEntity implements Parcelable, UniqueItem,RichCardItem, BaseResourceEntity, BaseGroupEntity {

    public String id;
    public String title;
    public String content_short;
    public String content_text;
    public String uri;
    public int comment_count;
    public int like_count;
    public boolean is_priced;
    public boolean is_trial;
    public String image_uri;
    public List<String> image_uris;
    public boolean use_default_image;
    public long display_time;
    public boolean is_in_vip_privilege;
    public String vip_uri;
    public String source_name;
    public String content_preview;
    public AuthorEntity author;
    public List<RelatedTopicEntity> related_topics;
    public List<ContentConfigEntity> privilege_config;
    public List<ThemeEntity> related_themes;
    private boolean isPremiumTheme = false;
    private boolean isRead;

    /**
     * Marks whether isRead already holds a real answer; it is parcelled with isRead, so a rebuilt
     * copy does not query PageTracker again.
     */
    private boolean init = false;
    public int image_score;
    public int influence_score;
    public String custom_tag;
    public String vip_type;
    private int tagColor;
    public List<XgbTagEntity> asset_tags;
    public List<ContentArgsEntity> content_args;

    @Override
    public String getResourceTitle() {
        return title;
    }

    @Override
    public ResourceType getResourceType() {
        return ResourceType.ARTICLE;
    }

    @Override
    public String getTag() {
        return null;
    }

    public void setReadList() {
        // Writes the key to the "readed_news_list.pref" store and fills the cache at once, so a
        // later isRead skips the lookup.
        PageTracker.addKey("readed_news_list.pref", getKey());
        isRead = true;
        init = true;
    }

    public boolean isRead() {
        // The store is consulted only on the first call for each instance; later calls return the
        // cached value even if the store has changed since.
        if (!init) {
            isRead = PageTracker.containsKey("readed_news_list.pref", getKey());
            init = true;
        }
        return isRead;
    }

    public ArticleEntity getArticleEntity() {
        ArticleEntity articleEntity = new ArticleEntity();
        articleEntity.privilege_config = privilege_config;
        // group_name is the first privilege config's name, or "" when the list is null or empty.
        articleEntity.group_name = (null != privilege_config && privilege_config.size() > 0) ? privilege_config.get(0).name : "";
        articleEntity.id = id;
        articleEntity.title = title;
        // Same choice as getUrl: vip_uri when it is non-empty, otherwise uri.
        articleEntity.uri = TextUtils.isEmpty(vip_uri) ? uri : vip_uri;
        articleEntity.image_uri = image_uri;
        articleEntity.display_time = display_time;
        return articleEntity;
    }

    public int getTagColor() {
        return tagColor;
    }

    public void setTagColor(int tagColor) {
        this.tagColor = tagColor;
    }

    @Override
    public String getUrl() {
        if (!TextUtils.isEmpty(vip_uri))
            return vip_uri;
        return uri;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getKey() {
        // Falls back to id only when uri is null or empty, so uri "/a/1" with id "1" gives "/a/1".
        // This key is what the read list stores and checks.
        if (TextUtils.isEmpty(uri)) {
            return id;
        }
        return uri;
    }

    public ThemeEntity getThemeEntity() {
        // Only the first theme is used; the result is null when the list is null or empty.
        if (related_themes != null && !related_themes.isEmpty())
            return related_themes.get(0);
        return null;
    }

    public ContentConfigEntity getContentConfig() {
        if (null != privilege_config && !privilege_config.isEmpty()) {
            return privilege_config.get(0);
        }
        return null;
    }

    @Override
    public String getImageUrl() {
        // An empty string, not null, means no image: either use_default_image is set or image_uri
        // is null or empty.
        if (!use_default_image && !TextUtils.isEmpty(image_uri))
            return image_uri;
        return "";
    }

    public String getVipText() {
        return VipHelper.getVipText(vip_type);
    }

    @Override
    public SpannableString getTitle() {
        SpannableStringBuilder nameString = new SpannableStringBuilder();
        nameString.append(HtmlTextUtils.fromHtml(title));
        return SpannableString.valueOf(nameString);
    }

    @Override
    public SpannableString getBottomText() {
        SpannableStringBuilder string = new SpannableStringBuilder();
        String name = getName();
        string.append(name);
        // The grey span is applied only when the name is present, so it covers the name.
        if (!TextUtils.isEmpty(name))
            string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(UtilsContextManager.getInstance().getContext(), R.color.day_mode_text_color_666666)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span was set with an exclusive end, so the two separator spaces and the time
        // appended after it are not grey. With an empty name no spaces are added and only the time
        // remains.
        if (!TextUtils.isEmpty(string))
            string.append("  ");

        string.append(TimeFormatter.format(display_time));

        return SpannableString.valueOf(string);
    }

    public String getName() {
        // A missing author adds an empty string rather than null to the join.
        return StringFormatUtils.join(new String[]{source_name,
                author == null ? "" : author.display_name});
    }

    /**
     * Declared here but parcelled right after is_trial; it also feeds getUniqueId.
     */
    public boolean is_paid;

    public ResourceArticleEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; each boolean comes back from a single byte,
     * and any non-zero value means true.
     */
    protected ResourceArticleEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content_short = in.readString();
        this.content_text = in.readString();
        this.uri = in.readString();
        this.comment_count = in.readInt();
        this.like_count = in.readInt();
        this.is_priced = in.readByte() != 0;
        this.is_trial = in.readByte() != 0;
        this.is_paid = in.readByte() != 0;
        this.image_uri = in.readString();
        this.image_uris = in.createStringArrayList();
        this.use_default_image = in.readByte() != 0;
        this.display_time = in.readLong();
        this.is_in_vip_privilege = in.readByte() != 0;
        this.vip_uri = in.readString();
        this.source_name = in.readString();
        this.content_preview = in.readString();
        this.author = in.readParcelable(AuthorEntity.class.getClassLoader());
        this.related_topics = in.createTypedArrayList(RelatedTopicEntity.CREATOR);
        this.privilege_config = in.createTypedArrayList(ContentConfigEntity.CREATOR);
        this.related_themes = in.createTypedArrayList(ThemeEntity.CREATOR);
        this.isPremiumTheme = in.readByte() != 0;
        this.isRead = in.readByte() != 0;
        this.init = in.readByte() != 0;
        this.tagColor = in.readInt();
        this.image_score = in.readInt();
        this.influence_score = in.readInt();
        this.custom_tag = in.readString();
        this.vip_type = in.readString();
        this.asset_tags = in.createTypedArrayList(XgbTagEntity.CREATOR);
        this.content_args = in.createTypedArrayList(ContentArgsEntity.CREATOR);
    }

    @Override
    public String getUniqueId() {
        // Joins id with the boolean, so id "42" gives "42false" or "42true", and the paid and
        // unpaid forms of one article get different ids.
        return id + is_paid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content_short);
        dest.writeString(this.content_text);
        dest.writeString(this.uri);
        dest.writeInt(this.comment_count);
        dest.writeInt(this.like_count);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_trial ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        dest.writeString(this.image_uri);
        // String lists and typed lists each store their own length, so a null list comes back as
        // null.
        dest.writeStringList(this.image_uris);
        dest.writeByte(this.use_default_image ? (byte) 1 : (byte) 0);
        dest.writeLong(this.display_time);
        dest.writeByte(this.is_in_vip_privilege ? (byte) 1 : (byte) 0);
        dest.writeString(this.vip_uri);
        dest.writeString(this.source_name);
        dest.writeString(this.content_preview);
        dest.writeParcelable(this.author, flags);
        dest.writeTypedList(this.related_topics);
        dest.writeTypedList(this.privilege_config);
        dest.writeTypedList(this.related_themes);
        dest.writeByte(this.isPremiumTheme ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeByte(this.init ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tagColor);
        dest.writeInt(this.image_score);
        dest.writeInt(this.influence_score);
        dest.writeString(this.custom_tag);
        dest.writeString(this.vip_type);
        dest.writeTypedList(this.asset_tags);
        dest.writeTypedList(this.content_args);
    }

    public static final Creator<ResourceArticleEntity> CREATOR = new Creator<ResourceArticleEntity>() {
        @Override
        public ResourceArticleEntity createFromParcel(Parcel source) {
            return new ResourceArticleEntity(source);
        }

        @Override
        public ResourceArticleEntity[] newArray(int size) {
            return new ResourceArticleEntity[size];
        }
    };

    public ContentArgsEntity getVideoEntity() {
        if (content_args == null || content_args.isEmpty()) {
            return null;
        }
        for (ContentArgsEntity e : content_args) {
            // An entry qualifies only if its placeholder contains "<!--video#" and its uri is
            // non-empty, and the first match wins. For example, placeholders "<!--img#1-->" and
            // then "<!--video#2-->" with a uri return the second entry.
            if (!TextUtils.isEmpty(e.placeholder) && e.placeholder.contains("<!--video#") && !TextUtils.isEmpty(e.uri)) {
                return e;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
