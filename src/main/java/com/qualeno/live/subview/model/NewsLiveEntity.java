/*
 * Models one live news item as parsed fields in Parcelable form, and serves it to expandable lists
 * and the voice module through the Expandable and IMetaEntity methods. writeToParcel and the
 * Parcel constructor walk the same fields in the same order, so a field added to one must go in at
 * the same position in the other. Rendered HTML is not parcelled: getHtml and getHtmlWithoutP
 * build it from contentHtml on first use and cache it in private fields.
 */
package com.qualeno.live.subview.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.widget.expand.Expandable;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.live.subview.model.child.DetailPostEntity;
import com.qualeno.live.subview.model.child.TextEntity;
import com.qualeno.voicecloud.entity.IMetaEntity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class NewsLiveEntity implements Parcelable, Expandable, IMetaEntity {

    public String id;
    public String status;
    public String title;
    public String type;
    public String codeType;
    public int importance;
    /**
     * Creation time in seconds; getHeaderId multiplies it by 1000 before formatting.
     */
    public long createdAt;
    public String updatedAt;
    public String imageCount;
    public String image;
    public String videoCount;
    public String viewCount;
    public String shareCount;
    public String commentCount;
    public String commentStatus;
    public String contentHtml;
    public String sourceName;
    public String sourceUrl;
    public String userId;
    public String categorySet;
    public String hasMore;
    public DetailPostEntity detailPost;
    public String channelSet;
    public TextEntity text;
    public String contentText;
    public String node_color;
    public String node_format;
    public List<String> imageUrls;
    public boolean star;
    /**
     * Lazy caches of contentHtml rendered to styled text; they are left out of the Parcel and
     * rebuilt after unparcelling.
     */
    private CharSequence html;
    private CharSequence htmlWithoutP;

    public String getTitle() {
        return title;
    }

    @Override
    public String getMetaTitle() {
        return title;
    }

    @Override
    public String getMetaKey() {
        return id;
    }

    /**
     * Groups items by calendar day: createdAt is formatted as yyyyMMdd and that digit string is
     * parsed back as a number. Every item from the same day gets the same id, later days get
     * larger ids, and a four-digit year, two-digit month and two-digit day give an eight-digit
     * long.
     */
    public long getHeaderId() {
        long time;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            time = Long.valueOf(TimeFormatter.format(createdAt*1000, sdf));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // -1 marks a formatted result that does not parse as a number, keeping it apart from
            // real day ids.
            time = -1;
        }
        return time;
    }

    public NewsLiveEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.status);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.codeType);
        dest.writeInt(this.importance);
        dest.writeLong(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.imageCount);
        dest.writeString(this.image);
        dest.writeString(this.videoCount);
        dest.writeString(this.viewCount);
        dest.writeString(this.shareCount);
        dest.writeString(this.commentCount);
        dest.writeString(this.commentStatus);
        dest.writeString(this.contentHtml);
        dest.writeString(this.sourceName);
        dest.writeString(this.sourceUrl);
        dest.writeString(this.userId);
        dest.writeString(this.categorySet);
        dest.writeString(this.hasMore);
        // writeParcelable records the nested object's class, so the constructor reads it back with
        // that class's loader.
        dest.writeParcelable(this.detailPost, flags);
        dest.writeString(this.channelSet);
        dest.writeParcelable(this.text, flags);
        dest.writeString(this.contentText);
        dest.writeString(this.node_color);
        dest.writeString(this.node_format);
        dest.writeByte(this.star ? (byte) 1 : (byte) 0);
        // A null list is written as such and reads back as null through createStringArrayList.
        dest.writeStringList(this.imageUrls);
        // Expansion state is parcelled too, so an expanded item stays expanded after it is
        // restored.
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
    }

    protected NewsLiveEntity(Parcel in) {
        this.id = in.readString();
        this.status = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.codeType = in.readString();
        this.importance = in.readInt();
        this.createdAt = in.readLong();
        this.updatedAt = in.readString();
        this.imageCount = in.readString();
        this.image = in.readString();
        this.videoCount = in.readString();
        this.viewCount = in.readString();
        this.shareCount = in.readString();
        this.commentCount = in.readString();
        this.commentStatus = in.readString();
        this.contentHtml = in.readString();
        this.sourceName = in.readString();
        this.sourceUrl = in.readString();
        this.userId = in.readString();
        this.categorySet = in.readString();
        this.hasMore = in.readString();
        this.detailPost = in.readParcelable(DetailPostEntity.class.getClassLoader());
        this.channelSet = in.readString();
        this.text = in.readParcelable(TextEntity.class.getClassLoader());
        this.contentText = in.readString();
        this.node_color = in.readString();
        this.node_format = in.readString();
        this.star = in.readByte() != 0;
        this.imageUrls = in.createStringArrayList();
        this.isExpand = in.readByte() != 0;
    }

    /**
     * Declared after the Parcel constructor, but its initializer still runs before any constructor
     * body, so the value read from the Parcel is kept.
     */
    private boolean isExpand = false;

    @Override
    public boolean isExpand() {
        return isExpand;
    }

    @Override
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    @Override
    public CharSequence getHtml() {
        // Conversion runs again whenever the cached value is null or empty, so content that
        // renders to nothing is converted on every call.
        if (TextUtils.isEmpty(html)) {
            html = HtmlTextUtils.convert((CharSequence) TextFormatter.fromHtml(contentHtml));
        }
        return html;
    }

    @Override
    public CharSequence getHtmlWithoutP() {
        if (TextUtils.isEmpty(htmlWithoutP)) {
            CharSequence sequence = TextFormatter.fromHtml(contentHtml);
            // Carriage returns and line feeds are stripped from the rendered text to give a
            // single-line version, cached the same way as getHtml.
            sequence = HtmlTextUtils.replace(sequence, "\r", "");
            sequence = HtmlTextUtils.replace(sequence, "\n", "");
            htmlWithoutP = sequence;
        }
        return htmlWithoutP;
    }

    public static final Creator<NewsLiveEntity> CREATOR = new NewsLiveEntityCreator();

}
