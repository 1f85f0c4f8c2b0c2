/*
 * Models a topic post with plain text, raw HTML text, creation time, author and image list. It
 * implements Expandable so a list can keep each item's expanded state and get its converted rich
 * text. getHtml and getHtmlWithoutP share one lazily filled cache, so whichever is called first
 * fills it and both then return the same value. The expand flag goes into the Parcel but the
 * cached html does not, so a copy converts again on first use.
 */
package com.qualeno.liveroom.sub.model.topic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.widget.expand.Expandable;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.liveroom.sub.model.comment.child.UserEntity;

import java.util.List;

/**
 * @description 鸡汤实体
 */

public class TopicEntity implements Parcelable, Expandable {
    /**
     * Keeping the expanded state on the entity means it follows the item through parceling.
     */
    private boolean isExpand;

    @Override
    public boolean isExpand() {
        return isExpand;
    }

    @Override
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    private CharSequence html;

    @Override
    public CharSequence getHtml() {
        // The conversion runs whenever the cache is empty, so a conversion that yields an empty
        // result is repeated on every call.
        if (TextUtils.isEmpty(html)) {
            html = HtmlTextUtils.convert((CharSequence) TextFormatter.format(texthtml));
        }

        return html;
    }

    @Override
    public CharSequence getHtmlWithoutP() {
        // Uses the same cache and the same conversion as getHtml, so the two methods return
        // identical values.
        if (TextUtils.isEmpty(html)) {
            html = HtmlTextUtils.convert((CharSequence) TextFormatter.format(texthtml));
        }
        return html;
    }

    public String id;
    public String roomId;
    public String text;
    public String texthtml;
    public long createdAt;
    /**
     * This is the comment package's UserEntity, not the stream package's class of the same name.
     */
    public UserEntity user;
    public List<String> images;

    public TopicEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.roomId);
        dest.writeString(this.text);
        dest.writeString(this.texthtml);
        dest.writeLong(this.createdAt);
        dest.writeParcelable(this.user, flags);
        // A null image list is written as null and createStringArrayList reads it back as null.
        dest.writeStringList(this.images);
        // The expand flag is written last because the Parcel constructor reads it last.
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
    }

    protected TopicEntity(Parcel in) {
        this.id = in.readString();
        this.roomId = in.readString();
        this.text = in.readString();
        this.texthtml = in.readString();
        this.createdAt = in.readLong();
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        this.images = in.createStringArrayList();
        this.isExpand = in.readByte() != 0;
    }

    public static final Creator<TopicEntity> CREATOR = new TopicEntityCreator();
}
