/*
 * Describes a theme's detail header: text, counts, flags for following, pricing and payment,
 * status, type and style strings, plus categories and groups. Helper methods turn the status,
 * theme_type and ui_style strings into values the UI branches on. As an Expandable, it also keeps
 * an expand flag and lazily builds the formatted description from HTML. That result is cached in a
 * field that is not parceled, while everything else, including the expand flag, goes through the
 * parcel.
 */
package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.widget.expand.Expandable;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.theme.entity.child.CategoryEntity;
import com.qualeno.theme.entity.child.GroupEntity;

import java.util.List;

public class ThemeDetailDescEntity implements Parcelable, Expandable {

    public String description;
    public int follower_count;
    public int bought_count;
    public int comment_count;
    public int content_count;
    public String id;
    public String image_uri;
    public boolean is_push;
    public boolean is_followed;
    public boolean is_priced;
    public boolean is_paid;
    public boolean is_can_renewal;
    public String title;
    public String url;
    public String status;
    public String wits_kol_id;
    public String theme_type;
    public String vip_type;
    public String ui_style;
    public List<CategoryEntity> categories;
    public List<GroupEntity> group;


    /**
     * Return codes of isThemeOver. OTHER covers both a missing status and any unknown one.
     */
    public static final int IS_ON = 1;
    public static final int IS_END = 0;
    public static final int OTHER = 2;

    /**
     * Cache of the formatted description, shared by getHtml and getHtmlWithoutP. It starts empty
     * after creation or unparceling and is filled on first use.
     */
    private CharSequence html;

    private boolean isExpand = false;

    public ThemeDetailDescEntity() {
    }

    public int isThemeOver() {
        // A null or empty status yields OTHER before the switch, which would otherwise throw on
        // null.
        if (TextUtils.isEmpty(status)) {
            return OTHER;
        }
        // Matching is exact and case-sensitive: "is_end" maps to IS_END and "on_live" to IS_ON.
        // Anything else, such as "IS_END", maps to OTHER.
        switch (status) {
            case "is_end":
                return IS_END;
            case "on_live":
                return IS_ON;
            default:
                return OTHER;
        }
    }

    public boolean isVipLive() {
        // TextUtils.equals is null-safe, so a missing theme_type gives false.
        return TextUtils.equals("vip-live-theme", theme_type);
    }

    public boolean isVipPremiumTheme() {
        // Anything but "default" in any letter case counts as premium. This includes a null
        // ui_style, since equalsIgnoreCase(null) returns false and the result is negated.
        return !"default".equalsIgnoreCase(ui_style);
    }

    @Override
    public boolean isExpand() {
        return isExpand;
    }

    @Override
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    @Override
    public CharSequence getHtml() {
        // The description is converted from HTML and then formatted only while the cache is empty.
        // If the result is itself empty, the work is repeated on each call.
        if (TextUtils.isEmpty(html)) {
            html = TextFormatter.format((CharSequence) HtmlTextUtils.fromHtml(description));
        }
        return html;
    }

    @Override
    public CharSequence getHtmlWithoutP() {
        // Shares the same cache and conversion as getHtml, so whichever is called first decides
        // the value both return.
        if (TextUtils.isEmpty(html)) {
            html = TextFormatter.format((CharSequence) HtmlTextUtils.fromHtml(description));
        }
        return html;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the parcel constructor read for read. Inserting a field in
        // one place only shifts every later value.
        dest.writeString(this.description);
        dest.writeInt(this.follower_count);
        dest.writeInt(this.bought_count);
        dest.writeInt(this.comment_count);
        dest.writeInt(this.content_count);
        dest.writeString(this.id);
        dest.writeString(this.image_uri);
        dest.writeByte(this.is_push ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_followed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_can_renewal ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.status);
        dest.writeString(this.wits_kol_id);
        dest.writeString(this.theme_type);
        dest.writeString(this.vip_type);
        dest.writeString(this.ui_style);
        dest.writeTypedList(this.categories);
        dest.writeTypedList(this.group);
        // The expand flag is written last and read last, so a restored instance keeps its expanded
        // state.
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
    }

    protected ThemeDetailDescEntity(Parcel in) {
        this.description = in.readString();
        this.follower_count = in.readInt();
        this.bought_count = in.readInt();
        this.comment_count = in.readInt();
        this.content_count = in.readInt();
        this.id = in.readString();
        this.image_uri = in.readString();
        this.is_push = in.readByte() != 0;
        this.is_followed = in.readByte() != 0;
        this.is_priced = in.readByte() != 0;
        this.is_paid = in.readByte() != 0;
        this.is_can_renewal = in.readByte() != 0;
        this.title = in.readString();
        this.url = in.readString();
        this.status = in.readString();
        this.wits_kol_id = in.readString();
        this.theme_type = in.readString();
        this.vip_type = in.readString();
        this.ui_style = in.readString();
        this.categories = in.createTypedArrayList(CategoryEntity.CREATOR);
        this.group = in.createTypedArrayList(GroupEntity.CREATOR);
        this.isExpand = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ThemeDetailDescEntity> CREATOR = new Parcelable.Creator<ThemeDetailDescEntity>() {
        @Override
        public ThemeDetailDescEntity createFromParcel(Parcel source) {
            return new ThemeDetailDescEntity(source);
        }

        @Override
        public ThemeDetailDescEntity[] newArray(int size) {
            return new ThemeDetailDescEntity[size];
        }
    };
}
