/*
 * Holds one article from a member list, carries it across Parcel boundaries and derives display
 * values from its raw fields. The read flag is filled on demand from a stored read list, and the
 * URL prefers the member link. The bottom line is the display name plus a formatted time; an
 * upgrade variant prefixes that line with a tier badge chosen from vip_type. The id also serves as
 * the unique item key.
 */
package com.qualeno.member.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.text.span.CenteredImageSpan;
import com.qualeno.member.R;

import java.util.List;

public class ArticleEntity implements Parcelable, UniqueItem {
    public String id;
    public String title;
    public String content_short;
    public String uri;
    public String vip_uri;
    public int comment_count;
    public int image_score;
    public boolean is_priced;
    public boolean is_favourite;
    public boolean is_trial;
    public boolean is_paid;
    public boolean use_default_image;
    public boolean isRead;
    public String group_name;
    public String image_uri;
    public long display_time;
    public String source_name;
    public String display_name;
    public String vip_type;
    public boolean is_doc;
    public List<ContentConfigEntity> privilege_config;

    /**
     * Leaves isRead unchanged when uri is empty; otherwise asks PageTracker whether the uri is
     * listed under the read-list preference name.
     */
    public void initIsRead() {
        if (!TextUtils.isEmpty(uri)) {
            isRead = PageTracker.isReaded("readed_news_list.pref", uri);
        }
    }

    public ContentConfigEntity getContentConfig() {
        // Only the first config counts; a null or empty list gives null.
        return (privilege_config != null && !privilege_config.isEmpty()) ? privilege_config.get(0)
                : null;
    }

    public VipType getViewType() {
        return VipType.fromValue(vip_type);
    }

    /**
     * With display_name set, the result is the name, two spaces and the formatted display_time;
     * without it, only the time.
     */
    public SpannableString getBottomText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(display_name)) {
            builder.append(display_name)
                    .append("  ");
        }
        builder.append(TimeFormatter.format(display_time));
        return SpannableString.valueOf(builder);
    }

    public SpannableString getUpgradeBottomText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(display_name)) {
            builder.append(display_name)
                    .append("  ");
        }
        builder.append(TimeFormatter.format(display_time));
        SpannableStringBuilder upgradeStringBuilder = new SpannableStringBuilder();
        // The word image is only a placeholder: the span set over its five characters draws the
        // badge in its place.
        upgradeStringBuilder.append("image");
        // Platinum, master course and dehydration each get their own badge; every other value of
        // getViewType, null included, gets the gold badge.
        Drawable d = getViewType() == VipType.PLATINUM ? ResourceUtils
                .getDrawable(R.drawable.member_vip_platinum)
                : (getViewType() == VipType.MASTER_COURSE ?
                ResourceUtils.getDrawable(R.drawable.member_vip_master_course)
                : (getViewType() == VipType.DEHYDRATION ? ResourceUtils.getDrawable(R.drawable
                .member_vip_dehydration):
                ResourceUtils.getDrawable(R.drawable.member_vip_gold)));
        // Fixes the badge at 21 by 17 dp; the drawable needs bounds before a span can draw it.
        d.setBounds(0, 0, DensityUtils.dpToPx(21.0F), DensityUtils.dpToPx(17.0F));
        CenteredImageSpan imgSpan = new CenteredImageSpan(d);
        upgradeStringBuilder.setSpan(imgSpan, 0, upgradeStringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final layout is the badge, two spaces, then the same text that getBottomText builds.
        upgradeStringBuilder.append("  ").append(builder);
        return SpannableString.valueOf(upgradeStringBuilder);
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    public String getUrl() {
        // vip_uri is used when non-empty; otherwise uri is returned, which may itself be null.
        return !TextUtils.isEmpty(vip_uri) ? vip_uri : uri;
    }

    public ArticleEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor exactly, because fields are read back by
     * position, not by name. Booleans go out as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content_short);
        dest.writeString(this.uri);
        dest.writeString(this.vip_uri);
        dest.writeInt(this.comment_count);
        dest.writeInt(this.image_score);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_favourite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_trial ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.use_default_image ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeString(this.group_name);
        dest.writeString(this.image_uri);
        dest.writeLong(this.display_time);
        dest.writeString(this.source_name);
        dest.writeString(this.display_name);
        dest.writeString(this.vip_type);
        dest.writeByte(this.is_doc ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.privilege_config);
    }

    /**
     * Reads in the same order writeToParcel wrote; any nonzero byte means true.
     */
    protected ArticleEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content_short = in.readString();
        this.uri = in.readString();
        this.vip_uri = in.readString();
        this.comment_count = in.readInt();
        this.image_score = in.readInt();
        this.is_priced = in.readByte() != 0;
        this.is_favourite = in.readByte() != 0;
        this.is_trial = in.readByte() != 0;
        this.is_paid = in.readByte() != 0;
        this.use_default_image = in.readByte() != 0;
        this.isRead = in.readByte() != 0;
        this.group_name = in.readString();
        this.image_uri = in.readString();
        this.display_time = in.readLong();
        this.source_name = in.readString();
        this.display_name = in.readString();
        this.vip_type = in.readString();
        this.is_doc = in.readByte() != 0;
        // The config list is rebuilt with ContentConfigEntity.CREATOR, matching the writeTypedList
        // call above.
        this.privilege_config = in.createTypedArrayList(ContentConfigEntity.CREATOR);
    }

    /**
     * Parcelable requires this to unpack instances and typed arrays from bundles and intents.
     */
    public static final Creator<ArticleEntity> CREATOR = new Creator<ArticleEntity>() {
        @Override
        public ArticleEntity createFromParcel(Parcel source) {
            return new ArticleEntity(source);
        }

        @Override
        public ArticleEntity[] newArray(int size) {
            return new ArticleEntity[size];
        }
    };
}
