/*
 * Represents one purchased article with counts, source, author and related topics, and adapts it
 * to the card interface. getTitle strips HTML from the title. getBottomText joins a colored name
 * chosen by getName with the formatted display time. The entity is Parcelable: all fourteen
 * fields, including the topic list and the author, are written and read in one fixed order.
 * getUniqueId returns the article id as the list key.
 */
package com.qualeno.find.Main.model.purchased;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.adapter.IDifference;
import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.find.R;
import com.qualeno.global.model.RichCardItem;
import com.qualeno.global.model.news.child.AuthorEntity;
import com.qualeno.global.model.news.child.RelatedTopicEntity;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.text.HtmlTextUtils;

import java.util.List;

public class PurchaseArticleEntity implements Parcelable, UniqueItem, IDifference, RichCardItem {

    public int comment_count;
    public String content_short;
    public long display_time;
    public boolean external;
    public String id;
    public String image_uri;
    public boolean is_priced;
    public int pageviews;
    public String source_name;
    public String source_uri;
    public String title;
    public String uri;

    public List<RelatedTopicEntity> related_topics;

    public AuthorEntity author;

    @Override
    public String getUniqueId() {
        return id;
    }

    public PurchaseArticleEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getImageUrl() {
        return image_uri;
    }

    @Override
    public SpannableString getTitle() {
        // HTML markup is removed before the title is wrapped, so tags in the stored title never
        // appear as literal text on the card.
        return SpannableString.valueOf(HtmlTextUtils.stripHtml(title));
    }

    @Override
    public SpannableString getBottomText() {
        // The result is built in two parts, an optional name and then the time. For example, name
        // "Tech" gives "Tech  " followed by the formatted time, and an empty name gives only the
        // time.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String name = getName();
        builder.append(name);
        if (!TextUtils.isEmpty(name)) {
            // The color span covers only the name, from 0 to the builder's length at this point,
            // so the separator and time appended later stay uncolored.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(UtilsContextManager.getInstance().getContext(), R.color.day_mode_text_color_666666)), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The builder is non-empty only when a name was appended, so the two-space separator is
        // added only between a name and the time.
        if (!TextUtils.isEmpty(builder)) {
            builder.append("  ");
        }
        // display_time is passed unchanged to TimeFormatter.format, so its unit is whatever that
        // formatter expects.
        builder.append(TimeFormatter.format(display_time));
        return SpannableString.valueOf(builder);
    }

    // Prefers the first related topic, then the source, then the author.
    private String getName() {
        // Only the first topic is looked at. If its title is empty, the code moves on to
        // source_name rather than trying later topics.
        if (related_topics != null && related_topics.size() > 0 && !TextUtils.isEmpty(related_topics.get(0).title)) {
            return related_topics.get(0).title;
        }
        if (!TextUtils.isEmpty(source_name)) {
            return source_name;
        }
        if (author != null && !TextUtils.isEmpty(author.display_name)) {
            return author.display_name;
        }
        // An empty string rather than null lets getBottomText append the result directly and skip
        // the color span and the separator.
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.comment_count);
        dest.writeString(this.content_short);
        dest.writeLong(this.display_time);
        dest.writeByte(this.external ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeString(this.image_uri);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pageviews);
        dest.writeString(this.source_name);
        dest.writeString(this.source_uri);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        // The topic list is written as a typed list and the author as a Parcelable with its class
        // name. The constructor must read them in this same order, list first.
        dest.writeTypedList(this.related_topics);
        dest.writeParcelable(this.author, flags);
    }

    protected PurchaseArticleEntity(Parcel in) {
        this.comment_count = in.readInt();
        this.content_short = in.readString();
        this.display_time = in.readLong();
        this.external = in.readByte() != 0;
        this.id = in.readString();
        this.image_uri = in.readString();
        this.is_priced = in.readByte() != 0;
        this.pageviews = in.readInt();
        this.source_name = in.readString();
        this.source_uri = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.related_topics = in.createTypedArrayList(RelatedTopicEntity.CREATOR);
        // readParcelable needs a class loader that can find AuthorEntity. A null author written by
        // writeParcelable comes back as null.
        this.author = in.readParcelable(AuthorEntity.class.getClassLoader());
    }

    public static final Creator<PurchaseArticleEntity> CREATOR = new Creator<PurchaseArticleEntity>() {
        @Override
        public PurchaseArticleEntity createFromParcel(Parcel source) {
            return new PurchaseArticleEntity(source);
        }

        @Override
        public PurchaseArticleEntity[] newArray(int size) {
            return new PurchaseArticleEntity[size];
        }
    };

    @Override
    public String getTag() {
        // Purchased articles carry no tag, so null is returned.
        return null;
    }

}
