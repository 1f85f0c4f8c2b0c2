/*
 * Holds one news article's detail plus helpers derived from it: theme selection, the video play
 * list and title taken from content_args, and a category check cached after its first call.
 * Getters marked JSONField(serialize = false) are kept out of fastjson output, so derived values
 * are not written back as fields. The whole object can cross an Android Parcel; writeToParcel and
 * the Parcel constructor walk every field in one fixed order that both must keep. getRealContent
 * rewrites content in place instead of returning a value.
 */
package com.qualeno.global.model.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.qualeno.global.media.model.PlayUriEntity;
import com.qualeno.global.media.model.PlayUriHelper;
import com.qualeno.global.model.news.render.ContentRenderer;
import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.global.model.news.child.AuthorEntity;
import com.qualeno.global.model.news.child.ContentArgsEntity;
import com.qualeno.global.model.news.child.RelatedArticleEntity;
import com.qualeno.global.model.news.child.RelatedTopicEntity;
import com.qualeno.global.model.news.child.TagEntity;
import com.qualeno.global.model.purchased.ProductEntity;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailEntity implements Parcelable {

    public AuthorEntity author;
    public boolean comment_disabled;
    public AudioEntity audio;
    public List<ContentArgsEntity> content_args;
    public String content;
    public String content_short;
    public int comment_count;
    public long display_time;
    public String id;
    public String image_uri;
    public String source_name;
    public String source_uri;
    public String membership_uri;
    public String title;
    public String layout;
    public long updated_at;
    public int left_unlock_article_quantity;
    public int left_unlock_article_quantity_vip;
    public String product_id;
    public String vip_type;
    public String[] user_vip_types;
    public String user_vip_type;
    public String selectText;
    public String recommend_vip_text;
    public String recommend_vip_uri;
    public String recommend_vip_img_uri;
    public boolean finfo = false;
    public int image_score;
    public int words_count;
    public int available_share_count;
    public int left_unlock_share_free;

    public boolean is_need_pay;
    public boolean is_trial;
    public boolean article_is_vip;
    public boolean is_priced;

    public boolean unshow_content_short;
    public ProductEntity product;
    /**
     * 相关话题
     */
    public List<RelatedTopicEntity> related_topics;
    public List<RelatedTopicEntity> related_premium_topics;
    public List<NewsDetailThemeEntity> related_themes;
    public boolean is_share_free;

    /**
     * Cached result of isAdNews. It is excluded from fastjson output but still parceled.
     */
    @JSONField(serialize = false)
    private boolean isAdNews = false;

    /**
     * Set once isAdNews has scanned categories. After that, later changes to categories are not
     * seen.
     */
    @JSONField(serialize = false)
    private boolean isInit = false;
    /**
     * 相关文章
     */
    public List<RelatedArticleEntity> related_articles;
    public List<TagEntity> symbols;
    /**
     * 标签
     */
    public List<TagEntity> tags;
    /**
     * 频道
     */
    public List<TagEntity> categories;

    public List<NewsDetailFundEntity> funds;
    public boolean use_default_image;

    /**
     * Returns the first theme with is_priced set, else the first theme, or null for a null or
     * empty related_themes. For themes [A(false), B(true), C(true)] it returns B; for [A(false),
     * D(false)] it returns A.
     */
    @JSONField(serialize = false)
    public NewsDetailThemeEntity getPremiumOrFirstTheme() {
        if (related_themes == null || related_themes.isEmpty()) {
            return null;
        }
        for (NewsDetailThemeEntity theme : related_themes) {
            if (theme.is_priced) {
                return theme;
            }
        }
        return related_themes.get(0);
    }

    /**
     * Passes an empty quality, so getPlayUrls yields the play_uris of the first video placeholder,
     * or null when there is none. That result goes to PlayUriHelper.getKey.
     */
    @JSONField(serialize = false)
    public String getVideoKey() {
        return PlayUriHelper.getKey(getPlayUrls(""));
    }

    /**
     * audio must be set before this is called, because it is dereferenced directly.
     */
    @JSONField(serialize = false)
    public String getAudioKey() {
        return audio.getKey();
    }

    /**
     * Because getPremiumOrFirstTheme prefers priced themes, this is true exactly when any theme in
     * related_themes is priced. It is false for a null or empty list.
     */
    @JSONField(serialize = false)
    public boolean isPremiumTheme() {
        NewsDetailThemeEntity typeEntity = getPremiumOrFirstTheme();
        if (typeEntity == null) return false;
        return typeEntity.is_priced;
    }

    /**
     * Only the first related topic is exposed; the result is null for a null or empty list.
     */
    @JSONField(serialize = false)
    public RelatedTopicEntity getRelatedTopic() {
        return related_topics == null || related_topics.isEmpty() ? null : related_topics.get(0);
    }

    /**
     * Scans categories once for a tag whose key equals "no-ads" and caches the answer in isAdNews,
     * with isInit guarding the scan. TextUtils.equals tolerates a null key. A null or empty
     * categories list still sets isInit, so the result stays false from then on.
     */
    @JSONField(serialize = false)
    public boolean isAdNews() {
        if (!isInit) {
            if (categories != null && !categories.isEmpty()) {
                for (TagEntity tag : categories) {
                    if (TextUtils.equals(tag.key, "no-ads")) {
                        isAdNews = true;
                        break;
                    }
                }
            }
            isInit = true;
        }
        return isAdNews;
    }

    /**
     * One fund entry holding only property_key. It is package-private and parceled as a single
     * string so it can travel inside funds.
     */
    static class NewsDetailFundEntity implements Parcelable {
        public String property_key;

        public NewsDetailFundEntity() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.property_key);
        }

        protected NewsDetailFundEntity(Parcel in) {
            this.property_key = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<NewsDetailFundEntity> CREATOR = new Creator<NewsDetailFundEntity>() {
            @Override
            public NewsDetailFundEntity createFromParcel(Parcel source) {
                return new NewsDetailFundEntity(source);
            }

            @Override
            public NewsDetailFundEntity[] newArray(int size) {
                return new NewsDetailFundEntity[size];
            }
        };
    }

    public NewsDetailEntity() {
    }

    /**
     * Replaces each placeholder in content with ContentRenderer's output for that argument, in
     * list order, and stores the result back into content. Nothing changes when content_args is
     * null; otherwise content must be non-null. Each replace works on the text left by the
     * previous one, so rendered output that contains a later placeholder would be replaced as
     * well.
     */
    public void getRealContent() {
        if (content_args == null) {
            return;
        }
        for (ContentArgsEntity argsEntity : content_args) {
            content = content.replace(argsEntity.placeholder, ContentRenderer.render(argsEntity));
        }
    }

    /**
     * Only arguments whose placeholder contains "<!--video#" are considered. With an empty or null
     * quality, the first such argument's play_uris is returned. Otherwise a list is returned only
     * if quality equals PlayUriEntity.getPlayUrl(play_uris, "original"). For video args V1 and V2
     * where only V2's original URL equals quality, V2's list comes back. A video argument with no
     * play_uris ends the search with null. The cast needs play_uris to be an ArrayList at runtime,
     * and the caller receives that same list.
     */
    @JSONField(serialize = false)
    public ArrayList<PlayUriEntity> getPlayUrls(String quality) {
        if (content_args == null || content_args.isEmpty()) return null;
        ArrayList<PlayUriEntity> urls = null;
        for (ContentArgsEntity arg : content_args) {
            if (TextUtils.isEmpty(arg.placeholder)) continue;
            if (arg.placeholder.contains("<!--video#")) {
                if (arg.play_uris == null || arg.play_uris.isEmpty()) return null;
                if (TextUtils.isEmpty(quality)) {
                    urls = (ArrayList<PlayUriEntity>) arg.play_uris;
                    break;
                }
                if (TextUtils.equals(quality, PlayUriEntity.getPlayUrl(arg.play_uris, "original"))) {
                    urls = (ArrayList<PlayUriEntity>) arg.play_uris;
                    break;
                }
            }
        }
        return urls;
    }

    /**
     * Returns the title of the first video placeholder argument, or "" when there is none.
     * arg.title is passed through as is, so the result can be null.
     */
    @JSONField(serialize = false)
    public String getVideoTitle() {
        if (content_args == null || content_args.isEmpty()) return "";
        String title = "";
        for (ContentArgsEntity arg : content_args) {
            if (TextUtils.isEmpty(arg.placeholder)) continue;
            if (arg.placeholder.contains("<!--video#")) {
                title = arg.title;
                break;
            }
        }
        return title;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor reads back one for one.
     * Adding, removing or reordering a field here needs the same change there, or every later read
     * gets the wrong value. Booleans go out as a byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.author, flags);
        dest.writeByte(this.comment_disabled ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.audio, flags);
        dest.writeString(this.content);
        dest.writeString(this.content_short);
        dest.writeInt(this.comment_count);
        dest.writeLong(this.display_time);
        dest.writeString(this.id);
        dest.writeString(this.image_uri);
        dest.writeString(this.source_name);
        dest.writeString(this.source_uri);
        dest.writeString(this.membership_uri);
        dest.writeString(this.title);
        dest.writeString(this.layout);
        dest.writeLong(this.updated_at);
        dest.writeInt(this.left_unlock_article_quantity);
        dest.writeInt(this.left_unlock_article_quantity_vip);
        dest.writeString(this.product_id);
        dest.writeTypedList(this.content_args);
        dest.writeTypedList(this.related_articles);
        dest.writeTypedList(this.categories);
        dest.writeTypedList(this.tags);
        dest.writeTypedList(this.symbols);
        dest.writeTypedList(this.related_topics);
        dest.writeParcelable(this.product, flags);
        dest.writeByte(this.is_need_pay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeByte(this.finfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_trial ? (byte) 1 : (byte) 0);
        dest.writeByte(this.unshow_content_short ? (byte) 1 : (byte) 0);
        // isAdNews and isInit travel together, so a restored object keeps its cached category
        // check without rescanning categories.
        dest.writeByte(this.isAdNews ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInit ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.related_premium_topics);
        dest.writeTypedList(this.related_themes);
        dest.writeTypedList(this.funds);
        dest.writeByte(this.article_is_vip ? (byte) 1 : (byte) 0);
        dest.writeString(this.user_vip_type);
        // writeStringArray stores the length first, so a null array is restored as null by
        // createStringArray.
        dest.writeStringArray(this.user_vip_types);
        dest.writeString(this.vip_type);
        dest.writeString(this.selectText);
        dest.writeString(this.recommend_vip_img_uri);
        dest.writeString(this.recommend_vip_uri);
        dest.writeString(this.recommend_vip_text);
        dest.writeInt(this.left_unlock_share_free);
        dest.writeInt(this.available_share_count);
        dest.writeInt(this.image_score);
        dest.writeByte(this.is_share_free ? (byte) 1 : (byte) 0);
        dest.writeByte(this.use_default_image ? (byte) 1 : (byte) 0);
        dest.writeInt(this.words_count);

    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, and any nonzero byte becomes
     * true. Nested Parcelables are read with the class loader of their declared type.
     */
    protected NewsDetailEntity(Parcel in) {
        this.author = in.readParcelable(AuthorEntity.class.getClassLoader());
        this.comment_disabled = in.readByte() != 0;
        this.audio = in.readParcelable(AudioEntity.class.getClassLoader());
        this.content = in.readString();
        this.content_short = in.readString();
        this.comment_count = in.readInt();
        this.display_time = in.readLong();
        this.id = in.readString();
        this.image_uri = in.readString();
        this.source_name = in.readString();
        this.source_uri = in.readString();
        this.membership_uri = in.readString();
        this.title = in.readString();
        this.layout = in.readString();
        this.updated_at = in.readLong();
        this.left_unlock_article_quantity = in.readInt();
        this.left_unlock_article_quantity_vip = in.readInt();
        this.product_id = in.readString();
        // createTypedArrayList returns a new ArrayList, or null when a null list was written.
        this.content_args = in.createTypedArrayList(ContentArgsEntity.CREATOR);
        this.related_articles = in.createTypedArrayList(RelatedArticleEntity.CREATOR);
        this.categories = in.createTypedArrayList(TagEntity.CREATOR);
        this.tags = in.createTypedArrayList(TagEntity.CREATOR);
        this.symbols = in.createTypedArrayList(TagEntity.CREATOR);
        this.related_topics = in.createTypedArrayList(RelatedTopicEntity.CREATOR);
        this.product = in.readParcelable(ProductEntity.class.getClassLoader());
        this.is_need_pay = in.readByte() != 0;
        this.is_priced = in.readByte() != 0;
        this.finfo = in.readByte() != 0;
        this.is_trial = in.readByte() != 0;
        this.unshow_content_short = in.readByte() != 0;
        this.isAdNews = in.readByte() != 0;
        this.isInit = in.readByte() != 0;
        this.related_premium_topics = in.createTypedArrayList(RelatedTopicEntity.CREATOR);
        this.related_themes = in.createTypedArrayList(NewsDetailThemeEntity.CREATOR);
        this.funds = in.createTypedArrayList(NewsDetailFundEntity.CREATOR);
        this.article_is_vip = in.readByte() != 0;
        this.user_vip_type = in.readString();
        this.user_vip_types = in.createStringArray();
        this.vip_type = in.readString();
        this.selectText = in.readString();
        this.recommend_vip_img_uri = in.readString();
        this.recommend_vip_uri = in.readString();
        this.recommend_vip_text = in.readString();
        this.left_unlock_share_free = in.readInt();
        this.available_share_count = in.readInt();
        this.image_score = in.readInt();
        this.is_share_free = in.readByte() != 0;
        this.use_default_image = in.readByte() != 0;
        this.words_count = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this Creator to rebuild the entity through the protected constructor.
     */
    public static final Creator<NewsDetailEntity> CREATOR = new Creator<NewsDetailEntity>() {
        @Override
        public NewsDetailEntity createFromParcel(Parcel source) {
            return new NewsDetailEntity(source);
        }

        @Override
        public NewsDetailEntity[] newArray(int size) {
            return new NewsDetailEntity[size];
        }
    };
}
