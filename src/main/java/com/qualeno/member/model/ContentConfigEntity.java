/*
 * Describes one privilege or content configuration (commodity, group, texts, images and a tag
 * color) that is passed between screens as a Parcelable and used as a list item. Items are keyed
 * by group and commodity together but compared for equality by commodity alone. The color string
 * is turned into an Android color int on request.
 */
package com.qualeno.member.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;

public class ContentConfigEntity implements Parcelable, UniqueItem {
    public String color;
    public String commodity_id;
    public String commodity_type;
    public String group_id;
    public String description;
    public String name;
    public String img_uri;
    public String detail_img_uri;
    public String uri;
    public String section_type;
    public int group_article_count;

    @Override
    public String getUniqueId() {
        // Plain concatenation: group g1 and commodity 42 give g142, and a null part appears as the
        // text null.
        return group_id + commodity_id;
    }

    public ContentConfigEntity() {
    }

    /**
     * The color is stored without the leading #: FF0000 becomes opaque red, and 80FF0000 adds an
     * alpha byte. Empty, null or unparseable values give 0, which is fully transparent.
     */
    public int getTagColor() {
        int tagColor = 0;
        if (TextUtils.isEmpty(color)) {
            return 0x00000000;
        }
        try {
            tagColor = Color.parseColor("#" + color);
        } catch (Exception e) {
            tagColor = 0x00000000;
        }
        return tagColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.color);
        dest.writeString(this.commodity_id);
        dest.writeString(this.commodity_type);
        dest.writeString(this.group_id);
        dest.writeString(this.description);
        dest.writeString(this.name);
        dest.writeString(this.img_uri);
        dest.writeString(this.detail_img_uri);
        dest.writeString(this.uri);
        dest.writeString(this.section_type);
        dest.writeInt(this.group_article_count);
    }

    protected ContentConfigEntity(Parcel in) {
        this.color = in.readString();
        this.commodity_id = in.readString();
        this.commodity_type = in.readString();
        this.group_id = in.readString();
        this.description = in.readString();
        this.name = in.readString();
        this.img_uri = in.readString();
        this.detail_img_uri = in.readString();
        this.uri = in.readString();
        this.section_type = in.readString();
        this.group_article_count = in.readInt();
    }

    public static final Creator<ContentConfigEntity> CREATOR = new Creator<ContentConfigEntity>() {
        @Override
        public ContentConfigEntity createFromParcel(Parcel source) {
            return new ContentConfigEntity(source);
        }

        @Override
        public ContentConfigEntity[] newArray(int size) {
            return new ContentConfigEntity[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Two configs are equal when their commodity ids match, including when both are null; any
        // other object falls back to identity.
        if (obj instanceof ContentConfigEntity) {
            return TextUtils.equals(((ContentConfigEntity) obj).commodity_id, commodity_id);
        }
        return super.equals(obj);
    }
}
