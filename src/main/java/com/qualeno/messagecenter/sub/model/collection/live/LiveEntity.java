/*
 * Models one live news item and its Parcel form, plus two derived values: getUrl picks between a
 * purchase page and the item's own page, and getLiveReadingText builds an icon-prefixed,
 * highlighted text for the attached reading entry. That text is cached in liveReadingValue, which
 * is not written to the Parcel, so an unparcelled copy rebuilds it on first use. writeToParcel and
 * the Parcel constructor handle fields in the same order.
 */
package com.qualeno.messagecenter.sub.model.collection.live;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.constants.UrlConstants;
import com.qualeno.global.model.LiveReadingEntity;
import com.qualeno.global.widget.VerticalAlignSpan;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.messagecenter.R;

import java.util.List;

/**
 * 快讯的model
 */

public class LiveEntity implements Parcelable, UniqueItem {

    /**
     * The nested live-package ArticleEntity, written first to the Parcel and read back with its
     * own class loader.
     */
    public ArticleEntity article;
    public String id;
    public String title;
    public String content;
    public String content_more;
    public String uri;
    public String vip_live_theme_uri;
    public String op_name;
    public String global_channel_name;
    public String global_more_uri;
    public long display_time;
    public int score;
    public boolean is_favourite;
    public boolean is_priced;
    public boolean is_paid;
    public List<String> image_uris;
    public List<String> channels;
    public LiveReadingEntity live_reading;
    /**
     * Lazy cache for getLiveReadingText; not written to or read from the Parcel.
     */
    private CharSequence liveReadingValue;

    public LiveEntity() {
    }

    @Override
    public String getUniqueId() {
        return this.id;
    }

    /**
     * Only priced items that are not paid go to the VIP purchase address; every other item,
     * including free ones, uses a page path ending in its id.
     */
    public String getUrl() {
        if (is_priced && !is_paid)
            return UrlConstants.VIP_PURCHASE_URL;
        else
            return "https://news.example/livenews/" + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.article, flags);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.content_more);
        dest.writeString(this.uri);
        dest.writeString(this.vip_live_theme_uri);
        dest.writeString(this.op_name);
        dest.writeString(this.global_channel_name);
        dest.writeString(this.global_more_uri);
        dest.writeLong(this.display_time);
        dest.writeInt(this.score);
        dest.writeByte(this.is_favourite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        // Null lists survive the round trip as null through writeStringList and
        // createStringArrayList; non-null ones come back as new ArrayLists.
        dest.writeStringList(this.image_uris);
        dest.writeStringList(this.channels);
        dest.writeParcelable(this.live_reading, flags);
    }

    protected LiveEntity(Parcel in) {
        this.article = in.readParcelable(ArticleEntity.class.getClassLoader());
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.content_more = in.readString();
        this.uri = in.readString();
        this.vip_live_theme_uri = in.readString();
        this.op_name = in.readString();
        this.global_channel_name = in.readString();
        this.global_more_uri = in.readString();
        this.display_time = in.readLong();
        this.score = in.readInt();
        this.is_favourite = in.readByte() != 0;
        this.is_priced = in.readByte() != 0;
        this.is_paid = in.readByte() != 0;
        this.image_uris = in.createStringArrayList();
        this.channels = in.createStringArrayList();
        this.live_reading = in.readParcelable(LiveReadingEntity.class.getClassLoader());
    }

    public static final Creator<LiveEntity> CREATOR = new Creator<LiveEntity>() {
        @Override
        public LiveEntity createFromParcel(Parcel source) {
            return new LiveEntity(source);
        }

        @Override
        public LiveEntity[] newArray(int size) {
            return new LiveEntity[size];
        }
    };

    public CharSequence getLiveReadingText() {
        // The text is built once and then reused; while live_reading is null nothing is cached and
        // null is returned on each call.
        if (TextUtils.isEmpty(liveReadingValue)) {
            if (live_reading != null) {
                String title = "";
                // A non-empty reading title is wrapped in 【 】 brackets; otherwise the prefix stays
                // empty.
                if (!TextUtils.isEmpty(live_reading.title)) {
                    title = TextUtils.concat("【", live_reading.title, "】").toString();
                }
                SpannableStringBuilder ss;
                // For a priced reading not yet paid only the bracketed title is shown and the
                // content is left out; e.g. title Rates with content up gives 【Rates】 when unpaid
                // and 【Rates】up otherwise.
                if (live_reading.is_priced && !live_reading.is_paid) {
                    ss = HtmlTextUtils.formatText(TextUtils.concat(title).toString(), true, false);
                } else ss = HtmlTextUtils.formatText(TextUtils.concat(title, live_reading.content).toString(), true, false);
                // Highlighting is applied first, then carriage returns are replaced with nothing.
                ss = TextFormatter.replace(getHighLight(ss), "\r", "");
                Drawable drawable = ResourceUtils.getDrawable(R.drawable.live_huoxian_list);
                drawable.setBounds(0,0, DensityUtils.dp(47.0F),DensityUtils.dp(17.0F));
                // Three leading spaces make room for the icon: only the first, index 0 to 1,
                // carries the VerticalAlignSpan drawing the 47 by 17 dp drawable, and the other
                // two form a gap before the text.
                SpannableString string = new SpannableString("   "+ss);
                string.setSpan(new VerticalAlignSpan(drawable,2),0,1, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                liveReadingValue = string;
            }
        }
        return liveReadingValue;
    }

    /**
     * Colors highlighted parts through HtmlTextUtils.highlight, using the color resource resolved
     * with the app context from UtilsContextManager.
     */
    public SpannableStringBuilder getHighLight(SpannableStringBuilder ss) {
        return HtmlTextUtils.highlight(ss, ContextCompat.getColor(UtilsContextManager.getInstance().getContext(), R.color.day_mode_text_color_1482f0));
    }
}
