/*
 * Models one article as a Parcelable list item that can be expanded, identified by id and shown as
 * rich text. Most server fields are kept as raw strings. contentHtml is formatted by TextFormatter
 * and converted by HtmlTextUtils only when getHtml or getHtmlWithoutP is first called, and the
 * result is cached in the html field that both share. The expand flag is UI state, yet it is
 * parcelled with the data, so an expanded card stays expanded after the object is restored.
 */
package com.qualeno.liveroom.sub.model.article;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.widget.expand.Expandable;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.liveroom.sub.model.article.child.TextEntity;
import com.qualeno.baseui.adapter.UniqueItem;

import java.util.ArrayList;

public class ArticleEntity implements Parcelable, Expandable, UniqueItem {

    public static final Creator<ArticleEntity> CREATOR = new ArticleCreator();
    public String id;
    public String status;
    public String title;
    public String type;
    public String codeType;
    public String importance;
    public String createdAt;
    public String updatedAt;
    public String imageCount;
    public String videoCount;
    public String viewCount;
    public String shareCount;
    public String commentCount;
    public String commentStatus;
    public String contentHtml;
    public ArrayList<String> imageUrls;
    public String userId;
    public String hasMore;
    public String channelSet;
    public TextEntity text;
    public String node_color;
    public String node_format;
    public boolean star;
    /**
     * Starts false and changes only through setExpand or when it is restored from a parcel.
     */
    private boolean isExpand = false;

    public ArticleEntity() {
    }

    @Override
    public boolean isExpand() {
        return isExpand;
    }

    @Override
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * Cache for the rendered content. It is not parcelled, so a restored object rebuilds it on
     * first use.
     */
    private CharSequence html;

    @Override
    public CharSequence getHtml() {
        // TextUtils.isEmpty treats null and zero length alike, so the text is built on the first
        // call; if the conversion yields empty text, every later call converts it again.
        if (TextUtils.isEmpty(html)) {
            html = HtmlTextUtils.convert((CharSequence) TextFormatter.format(contentHtml));
        }
        return html;
    }

    @Override
    public CharSequence getHtmlWithoutP() {
        // Same check and cache as getHtml, so whichever of the two runs first fills html and the
        // other returns that same value.
        if (TextUtils.isEmpty(html)) {
            html = HtmlTextUtils.convert((CharSequence) TextFormatter.format(contentHtml));
        }
        return html;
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
        dest.writeString(this.importance);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.imageCount);
        dest.writeString(this.videoCount);
        dest.writeString(this.viewCount);
        dest.writeString(this.shareCount);
        dest.writeString(this.commentCount);
        dest.writeString(this.commentStatus);
        dest.writeString(this.contentHtml);
        dest.writeString(this.userId);
        dest.writeString(this.hasMore);
        dest.writeString(this.channelSet);
        dest.writeParcelable(this.text, flags);
        dest.writeString(this.node_color);
        dest.writeString(this.node_format);
        // Each boolean travels as one byte, 1 for true and 0 for false; the constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.star ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
    }

    protected ArticleEntity(Parcel in) {
        this.id = in.readString();
        this.status = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.codeType = in.readString();
        this.importance = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.imageCount = in.readString();
        this.videoCount = in.readString();
        this.viewCount = in.readString();
        this.shareCount = in.readString();
        this.commentCount = in.readString();
        this.commentStatus = in.readString();
        this.contentHtml = in.readString();
        this.userId = in.readString();
        this.hasMore = in.readString();
        this.channelSet = in.readString();
        this.text = in.readParcelable(TextEntity.class.getClassLoader());
        this.node_color = in.readString();
        this.node_format = in.readString();
        this.star = in.readByte() != 0;
        this.isExpand = in.readByte() != 0;
    }

    @Override
    public String getUniqueId() {
        return id;
    }
}
