/*
 * Holds one column article as a list item and card: the fields are filled from data, getTitle,
 * getBottomText, getImageUrl and getUrl turn them into what a card shows, and getUniqueId keys the
 * item in adapters. The read state is looked up from PageTracker on the first isRead() call and
 * then cached in isRead, with init marking that the lookup has happened. Both flags travel in the
 * parcel, so a restored copy keeps the cached answer.
 */
package com.qualeno.follow.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.follow.R;
import com.qualeno.global.model.RichCardItem;
import com.qualeno.global.model.news.child.AuthorEntity;
import com.qualeno.global.model.news.child.RelatedTopicEntity;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.text.HtmlTextUtils;

import java.util.List;

public class ColumnArticleEntity implements UniqueItem, Parcelable, RichCardItem {
    /**
     * False until isRead() has asked PageTracker once; after that the cached isRead value is
     * returned without another lookup.
     */
    private boolean init=false;
    public AuthorEntity author;
    public int comment_count;
    public boolean comment_disabled;
    public String content_short;
    public long display_time;
    public String id;
    public String image_uri;
    public boolean is_paid;
    public boolean is_priced;
    public boolean is_trial;
    public String source_name;
    public String title;
    public String uri;
    public String vip_uri;
    public boolean is_in_vip_privilege;
    public boolean is_favourite;
    public boolean isRead;

    public List<RelatedTopicEntity> related_topics;

    /**
     * Looks the article id up in the readed_news_list.pref record; a value assigned to the public
     * isRead field before the first call does not last, because that call overwrites it.
     */
    public boolean isRead() {
        if (!init) {
            isRead=PageTracker.isRecorded("readed_news_list.pref",id);
            init=true;
        }
        return isRead;
    }

    public ColumnArticleEntity() {
    }

    protected ColumnArticleEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content_short = in.readString();
        this.uri = in.readString();
        this.comment_count = in.readInt();
        this.is_priced = in.readByte() != 0;
        this.is_trial = in.readByte() != 0;
        this.comment_disabled = in.readByte() != 0;
        this.is_paid = in.readByte() != 0;
        this.is_favourite = in.readByte() != 0;
        this.is_in_vip_privilege = in.readByte() != 0;
        this.vip_uri = in.readString();
        this.image_uri = in.readString();
        this.display_time = in.readLong();
        this.source_name = in.readString();
        this.author = in.readParcelable(AuthorEntity.class.getClassLoader());
        this.related_topics = in.createTypedArrayList(RelatedTopicEntity.CREATOR);
        this.isRead = in.readByte() != 0;
        this.init = in.readByte() != 0;
    }


    /**
     * Prefers vip_uri whenever it is non-empty; an empty or null vip_uri falls back to uri, which
     * may itself be null.
     */
    public String getUrl() {
        if (!TextUtils.isEmpty(vip_uri)) {
            return vip_uri;
        }
        return uri;

    }

    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public String getImageUrl() {
        return image_uri;
    }

    @Override
    public SpannableString getTitle() {
        // title is treated as HTML, so tags and entities are rendered rather than shown literally.
        return SpannableString.valueOf(HtmlTextUtils.fromHtml(title));
    }

    /**
     * Only a priced article with at least one related topic gets a prefix. Example: priced, first
     * topic titled Macro gives the not-free label, then " | Macro", two spaces, then the formatted
     * display_time; any other article shows just the formatted time.
     */
    @Override
    public SpannableString getBottomText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (is_priced) {
            if (related_topics != null && related_topics.size() > 0) {
                spannableStringBuilder.append(ResourceUtils.getString(R.string.follow_article_not_free))
                        .append(" | ")
                        .append(related_topics.get(0).title)
                        .append("  ");
            }
        }
        spannableStringBuilder.append(TimeFormatter.format(display_time));
        return SpannableString.valueOf(spannableStringBuilder);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Write order must match the Parcel constructor field for field; a new field has to be added
     * at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content_short);
        dest.writeString(this.uri);
        dest.writeInt(this.comment_count);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_trial ? (byte) 1 : (byte) 0);
        dest.writeByte(this.comment_disabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_favourite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_in_vip_privilege ? (byte) 1 : (byte) 0);
        dest.writeString(this.vip_uri);
        dest.writeString(this.image_uri);
        dest.writeLong(this.display_time);
        dest.writeString(this.source_name);
        dest.writeParcelable(this.author, flags);
        dest.writeTypedList(this.related_topics);
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeByte(this.init ? (byte) 1 : (byte) 0);
    }

    /**
     * createFromParcel goes through readFromParcel to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ColumnArticleEntity> CREATOR = new Parcelable.Creator() {

        public ColumnArticleEntity readFromParcel(Parcel source) {
            return new ColumnArticleEntity(source);
        }

        public ColumnArticleEntity[] newArrayOf(int size) {
            return new ColumnArticleEntity[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayOf(size);
        }

    };


    /**
     * No tag is supplied for the card.
     */
    @Override
    public String getTag() {
        return null;
    }
}
