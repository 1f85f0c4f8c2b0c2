/*
 * Represents a related article that is shown as a rich card. It supplies the card's image, an
 * HTML-derived title, an optional ad tag and a bottom line combining source or author name with
 * the formatted time. It also travels as a Parcelable with a nested author. The click listener is
 * held only in memory and is not parcelled, so after unparcelling getListener returns null and
 * getTag returns null.
 */
package com.qualeno.global.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.R;
import com.qualeno.global.model.RichCardItem;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;

public class RelatedArticleEntity implements Parcelable, UniqueItem, RichCardItem {
    public RelatedAuthorEntity author;
    public long display_time;
    public String id;
    public String title;
    public String url;
    public String uri;
    public String image_uri;
    public String source_name;
    public String vip_uri;
    /**
     * Not written to the parcel, so it exists only on the instance it was set on.
     */
    private View.OnClickListener listener;

    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public RelatedArticleEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested author is written with writeParcelable, which records its type so the reader
        // can find the right creator.
        dest.writeParcelable(this.author, flags);
        dest.writeLong(this.display_time);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.uri);
        dest.writeString(this.image_uri);
        dest.writeString(this.source_name);
        dest.writeString(this.vip_uri);
    }

    protected RelatedArticleEntity(Parcel in) {
        // Passing RelatedAuthorEntity's class loader lets the parcel resolve the nested author's
        // creator.
        this.author = in.readParcelable(RelatedAuthorEntity.class.getClassLoader());
        this.display_time = in.readLong();
        this.id = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.uri = in.readString();
        this.image_uri = in.readString();
        this.source_name = in.readString();
        this.vip_uri = in.readString();
    }

    public static final Creator<RelatedArticleEntity> CREATOR = new Creator<RelatedArticleEntity>() {
        @Override
        public RelatedArticleEntity createFromParcel(Parcel source) {
            return new RelatedArticleEntity(source);
        }

        @Override
        public RelatedArticleEntity[] newArray(int size) {
            return new RelatedArticleEntity[size];
        }
    };

    @Override
    public String getImageUrl() {
        return image_uri;
    }

    /**
     * Converts the stored HTML title into styled text through HtmlTextUtils.fromHtml. The builder
     * is then turned into a SpannableString so the spans from the conversion are kept.
     */
    @Override
    public SpannableString getTitle() {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(HtmlTextUtils.fromHtml(title));

        return SpannableString.valueOf(builder);
    }

    /**
     * The ad label appears only when a click listener is set, so whether a card shows the tag
     * depends entirely on setListener.
     */
    @Override
    public String getTag() {
        if (listener == null) {
            return null;
        }
        return ResourceUtils.getString(R.string.wall_global_ad_text);
    }

    /**
     * Builds "name  time": the name comes first, tinted with the day-mode grey, then two spaces,
     * then the formatted display_time. With an empty name, the builder is still empty at the
     * check, so no spaces are added and only the time appears.
     */
    @Override
    public SpannableString getBottomText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String name = getName();
        builder.append(name);
        // The colour span is applied only when the name is present, so it covers the name.
        if (!TextUtils.isEmpty(name)) {
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(UtilsContextManager.getInstance().getContext(), R.color.day_mode_text_color_666666)), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // At this point the builder holds only the name, so this check is equivalent to the name
        // being non-empty.
        if (!TextUtils.isEmpty(builder)) {
            builder.append("  ");
        }
        builder.append(TimeFormatter.format(display_time));
        return SpannableString.valueOf(builder);
    }

    /**
     * A missing author is passed as an empty string so that only source_name contributes.
     */
    private String getName() {
        return StringFormatUtils.join(source_name, author == null ? "" : author.display_name);
    }

    @Override
    public String getUniqueId() {
        return id;
    }
}
