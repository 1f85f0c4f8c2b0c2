/*
 * Models one article in a collection list and turns its fields into card text: getTitle parses the
 * HTML title, getBottomText joins the author name, the formatted display time and an optional
 * members-only badge, and getImageUrl never returns null. As a UniqueItem it is keyed by id.
 * writeToParcel and the Parcel constructor must keep the same field order, with the nested
 * AuthorEntity written last.
 */
package com.qualeno.messagecenter.sub.model.collection.article;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.RichCardItem;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.text.span.CenteredImageSpan;
import com.qualeno.messagecenter.R;
import com.qualeno.messagecenter.sub.model.AuthorEntity;

public class ArticleEntity implements Parcelable, UniqueItem, RichCardItem {
    public String id;
    public String title;
    public String content_short;
    /**
     * Passed to TimeFormatter.format when the bottom text is built.
     */
    public long display_time;
    public String image_uri;
    public String uri;
    public int comment_count;
    public boolean is_priced;
    public boolean is_trial;
    public boolean is_paid;
    public boolean is_in_vip_privilege;
    public String vip_uri;
    public boolean deleted;
    /**
     * May be null; getName then yields an empty name and the bottom text starts with the time.
     */
    public AuthorEntity author;

    public ArticleEntity() {
    }

    @Override
    public String getUniqueId() {
        return this.id;
    }

    @Override
    public String getImageUrl() {
        // Null and empty uris both map to "", so callers always get a non-null string.
        if (!TextUtils.isEmpty(this.image_uri))
            return image_uri;
        else
            return "";
    }

    @Override
    public SpannableString getTitle() {
        // The title is parsed as HTML on every call; the result is not cached.
        return SpannableString.valueOf(HtmlTextUtils.parseHtml(title));
    }

    @Override
    public SpannableString getBottomText() {
        // Builds name, two spaces, then time; for example author Ann gives "Ann  " followed by the
        // formatted time, while a null author gives just the time.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getName());
        if (!TextUtils.isEmpty(builder)) {
            // The color span is set before the separator and time are appended and is exclusive at
            // both ends, so it covers only the name.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(UtilsContextManager.getInstance().getContext(), R.color.day_mode_text_color_666666)), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The two-space gap is added only when a name exists, so the time never starts with
        // spaces.
        if (!TextUtils.isEmpty(builder))
            builder.append("  ");
        builder.append(TimeFormatter.format(display_time));
        if (is_in_vip_privilege) {//会员专享
            SpannableStringBuilder builderVip = new SpannableStringBuilder();
            // The word is placeholder text; the CenteredImageSpan set over all of it draws the
            // member badge in its place, sized 35 by 15 dp.
            builderVip.append("image");
            Drawable drawable = ResourceUtils.getDrawable(R.drawable.icon_member_only);
            drawable.setBounds(0, 0, DensityUtils.dp(35.0F), DensityUtils.dp(15.0F));
            builderVip.setSpan(new CenteredImageSpan(drawable), 0, builderVip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The badge goes first, then a space, then the name and time built above.
            builderVip.append(" ").append(builder);
            return SpannableString.valueOf(builderVip);
        }
        return SpannableString.valueOf(builder);
    }

    /**
     * Returns "" for a null author; otherwise passes the single display name to
     * StringFormatUtils.join.
     */
    private String getName() {
        if (author == null)
            return "";
        return StringFormatUtils.join(new String[]{author.display_name});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as one byte each, 1 for true, and the constructor below reads them back as
     * nonzero; both methods must list fields in the same order or later fields are read
     * misaligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content_short);
        dest.writeLong(this.display_time);
        dest.writeString(this.image_uri);
        dest.writeString(this.uri);
        dest.writeInt(this.comment_count);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_trial ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_in_vip_privilege ? (byte) 1 : (byte) 0);
        dest.writeString(this.vip_uri);
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.author, flags);
    }

    protected ArticleEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content_short = in.readString();
        this.display_time = in.readLong();
        this.image_uri = in.readString();
        this.uri = in.readString();
        this.comment_count = in.readInt();
        this.is_priced = in.readByte() != 0;
        this.is_trial = in.readByte() != 0;
        this.is_paid = in.readByte() != 0;
        this.is_in_vip_privilege = in.readByte() != 0;
        this.vip_uri = in.readString();
        this.deleted = in.readByte() != 0;
        // The AuthorEntity class loader lets the nested author be found; a null author written by
        // writeParcelable comes back as null.
        this.author = in.readParcelable(AuthorEntity.class.getClassLoader());
    }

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

    @Override
    public String getTag() {
        // Article cards supply no tag, so this always returns null.
        return null;
    }
}
