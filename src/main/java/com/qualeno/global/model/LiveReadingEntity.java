/*
 * Holds one live-news item with its paid and priced flags and a list of platform entries, and
 * parcels all of its data fields. getLiveReadingText builds the styled list text once and caches
 * it. Priced-but-unpaid items show only the title; other items show the title in brackets followed
 * by the content. The text is parsed from HTML, highlighted in a color, stripped of carriage
 * returns and prefixed with an icon span.
 */
package com.qualeno.global.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.qualeno.global.R;
import com.qualeno.global.widget.VerticalAlignSpan;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;

import java.util.List;

public class LiveReadingEntity implements Parcelable {

    /**
     * Built from live_id alone by appending it to a fixed base address, so two items with the same
     * live_id share a URI.
     */
    public String getUri() {
        return "https://finance.example/livenews/" + live_id;
    }

    public String content;
    public int created_at;
    public long created_by;
    public int display_time;
    public long display_user_id;
    public int id;
    public int live_id;
    public String status;
    public String title;
    public int updated_at;
    public long updated_by;
    public boolean is_paid;
    public boolean is_priced;
    public List<PlatformsBean> platforms;
    public String vip_uri;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeInt(this.created_at);
        dest.writeLong(this.created_by);
        dest.writeInt(this.display_time);
        dest.writeLong(this.display_user_id);
        dest.writeInt(this.id);
        dest.writeInt(this.live_id);
        dest.writeString(this.status);
        dest.writeString(this.title);
        dest.writeInt(this.updated_at);
        dest.writeLong(this.updated_by);
        // Booleans go as single bytes, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        // writeTypedList accepts a null list, and createTypedArrayList in the reader turns that
        // back into null rather than into an empty list.
        dest.writeTypedList(this.platforms);
        dest.writeString(this.vip_uri);
    }

    public LiveReadingEntity() {
    }

    protected LiveReadingEntity(Parcel in) {
        this.content = in.readString();
        this.created_at = in.readInt();
        this.created_by = in.readLong();
        this.display_time = in.readInt();
        this.display_user_id = in.readLong();
        this.id = in.readInt();
        this.live_id = in.readInt();
        this.status = in.readString();
        this.title = in.readString();
        this.updated_at = in.readInt();
        this.updated_by = in.readLong();
        this.is_paid = in.readByte() != 0;
        this.is_priced = in.readByte() != 0;
        // PlatformsBean.CREATOR rebuilds each element; it must match the element type written by
        // writeTypedList above.
        this.platforms = in.createTypedArrayList(PlatformsBean.CREATOR);
        this.vip_uri = in.readString();
    }

    public static final Parcelable.Creator<LiveReadingEntity> CREATOR = new Creator<LiveReadingEntity>() {
        @Override
        public LiveReadingEntity createFromParcel(Parcel source) {
            return new LiveReadingEntity(source);
        }

        @Override
        public LiveReadingEntity[] newArray(int size) {
            return new LiveReadingEntity[size];
        }
    };

    /**
     * Cache for getLiveReadingText; it is not parcelled, so a restored entity rebuilds its text on
     * first use.
     */
    private SpannableString stringBuilder;

    /**
     * Built once and then reused, so changes to title, content or the flags after the first call
     * do not change the returned text.
     */
    public CharSequence getLiveReadingText() {
        if (stringBuilder == null) {
            String header = "";
            if (!TextUtils.isEmpty(title)) {
                // For a priced item that is not paid the title stays bare; otherwise it is wrapped
                // in 【】, and an empty or null title gives an empty header either way.
                if (is_priced && !is_paid) {
                    header = TextUtils.concat(title).toString();
                } else {
                    header = TextUtils.concat("【", title, "】").toString();
                }
            }
            SpannableStringBuilder content;
            // A priced, unpaid item parses only the header, so its content never appears; with an
            // empty title it parses an empty string.
            if (is_priced && !is_paid) {
                content = HtmlTextUtils.parseHtml(TextUtils.concat(header).toString(), true, false);
            } else {
                content = HtmlTextUtils.parseHtml(TextUtils.concat(header, this.content).toString(), true, false);
            }
            SpannableStringBuilder spannableStringBuilder = getHighLight(content);
            // Carriage returns are removed after highlighting, so the highlight step sees the text
            // exactly as the HTML parser produced it.
            spannableStringBuilder = TextFormatter.replace(spannableStringBuilder, "\r", "");

            // The icon is sized to 47 by 17 dp; setBounds is required because an ImageSpan-style
            // span draws a drawable at its bounds.
            Drawable drawable = ResourceUtils.getDrawable(R.drawable.live_huoxian_list);
            drawable.setBounds(0, 0, DensityUtils.dp2px(47.0F), DensityUtils.dp2px(17.0F));
            // The leading character plus three spaces reserve room; the span below covers only
            // index 0, so the icon replaces that first character and the spaces separate it from
            // the text.
            SpannableString string = new SpannableString("为   " + TextFormatter.format((CharSequence) spannableStringBuilder));
            VerticalAlignSpan vas = new VerticalAlignSpan(drawable, 2);
            string.setSpan(vas, 0, 1, 18);
            this.stringBuilder = string;
            return stringBuilder;
        } else return stringBuilder;
    }

    /**
     * Delegates to HtmlTextUtils.highlight with a color read through the application context from
     * UtilsContextManager.
     */
    public SpannableStringBuilder getHighLight(SpannableStringBuilder text) {
        return HtmlTextUtils.highlight(text,
                ContextCompat.getColor(UtilsContextManager.getInstance().getContext(), R.color.day_mode_text_color_1482f0));
    }

    /**
     * One platform entry with a key and a display name, parcelled as two strings so it can travel
     * in the typed list above.
     */
    public static class PlatformsBean implements Parcelable {

        public String property_key;
        public String property_name;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.property_key);
            dest.writeString(this.property_name);
        }

        public PlatformsBean() {
        }

        protected PlatformsBean(Parcel in) {
            this.property_key = in.readString();
            this.property_name = in.readString();
        }

        public static final Parcelable.Creator<PlatformsBean> CREATOR = new Creator<PlatformsBean>() {
            @Override
            public PlatformsBean createFromParcel(Parcel source) {
                return new PlatformsBean(source);
            }

            @Override
            public PlatformsBean[] newArray(int size) {
                return new PlatformsBean[size];
            }
        };
    }


}
