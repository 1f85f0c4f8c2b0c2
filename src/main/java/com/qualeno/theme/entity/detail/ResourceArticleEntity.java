/*
 * Article item for rich cards: it holds an article's server fields, builds styled title and footer
 * text from them, and chooses the image and address to use. It round-trips through a Parcel. Read
 * state is looked up from PageTracker on the first isRead() call and then cached, and the cache
 * flag is parceled so a restored copy skips the lookup. getUniqueId, getKey and getId all return
 * id.
 */
package com.qualeno.theme.entity.detail;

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
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.global.model.RichCardItem;
import com.qualeno.global.model.news.child.RelatedTopicEntity;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.text.span.CenteredImageSpan;
import com.qualeno.theme.R;
import com.qualeno.theme.entity.ThemeEntity;
import com.qualeno.theme.entity.detail.child.AuthorEntity;

import java.util.List;

public class ResourceArticleEntity implements Parcelable, UniqueItem, ValueEquatable, RichCardItem, BaseResourceEntity {

    public String id;
    public String title;
    public String content_short;
    public String uri;
    public int comment_count;
    public boolean is_priced;
    public boolean is_trial;
    public boolean is_paid;
    public boolean is_in_vip_privilege;
    public String vip_uri;
    public String vip_type;
    public String image_uri;
    public boolean use_default_image;
    public long display_time;
    public String source_name;
    public String content_preview;
    public boolean isRead;
    /**
     * Stays false until isRead() has done its lookup; after that the stored isRead value is
     * returned as is.
     */
    private boolean init = false;
    public AuthorEntity author;
    public List<RelatedTopicEntity> related_topics;
    public List<ThemeEntity> related_themes;

    /**
     * On the first call checks whether this id is recorded in the "readed_news_list.pref" store
     * and caches the answer; a value assigned to the public isRead field before that call is
     * overwritten, one assigned after it is returned unchanged.
     */
    public boolean isRead() {
        if (!init) {
            isRead = PageTracker.contains("readed_news_list.pref", id);
            init = true;
        }
        return isRead;
    }


    /**
     * Above 99 gives "99+", 1 to 99 gives the number itself, and zero or less gives an empty
     * string.
     */
    public String commentCountText() {
        if (comment_count > 99) return "99+";
        if (comment_count > 0) return String.valueOf(comment_count);
        return "";
    }


    public ResourceArticleEntity() {
    }

    @Override
    public String getUrl() {
        // A non-empty vip_uri takes priority over uri; a null or empty vip_uri falls back to uri.
        if (!TextUtils.isEmpty(vip_uri)) return vip_uri;
        return uri;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getKey() {
        return id;
    }

    /**
     * Returns the first related theme, or null when the list is null or empty; getTopicEntity does
     * the same for topics.
     */
    public ThemeEntity getThemeEntity() {
        if (related_themes != null && !related_themes.isEmpty()) {
            return related_themes.get(0);
        }
        return null;
    }

    public RelatedTopicEntity getTopicEntity() {
        if (related_topics != null && !related_topics.isEmpty()) {
            return related_topics.get(0);
        }
        return null;
    }

    public void setPremiumTheme(boolean prem) {

    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getImageUrl() {
        // An image is offered only when the default image is not requested and image_uri is
        // non-empty; otherwise the empty string is returned, never null.
        if (!use_default_image && !TextUtils.isEmpty(image_uri)) return image_uri;
        return "";
    }

    @Override
    public SpannableString getTitle() {
        SpannableStringBuilder s = new SpannableStringBuilder();
        CharSequence strTitle = HtmlTextUtils.fromHtml(title);
        s.append(strTitle);
        return SpannableString.valueOf(s);
    }

    @Override
    public SpannableString getBottomText() {
        SpannableStringBuilder source = new SpannableStringBuilder();
        String titleContent = getName();
        source.append(titleContent);
        // When a name is present it is coloured grey; the span covers only the name because it is
        // set while the builder holds nothing else, so the separator and time appended afterwards
        // stay unstyled.
        if (!TextUtils.isEmpty(titleContent))
            source.setSpan(new ForegroundColorSpan(ContextCompat.getColor(UtilsContextManager.getInstance().getContext(), R.color.day_mode_text_color_666666)), 0, source.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Two spaces separate name and time only when a name was added; with no name the footer is
        // just the time.
        if (!TextUtils.isEmpty(source)) source.append("  ");
        source.append(TimeFormatter.formatTime(display_time));
        if (is_in_vip_privilege) {
            SpannableStringBuilder dstBuilder = new SpannableStringBuilder();
            // The placeholder characters are replaced on screen by the image span set over them,
            // so the badge occupies that range of the final text.
            dstBuilder.append("image");
            // Gold is the default badge; vip_type "platinum", "dehydration" or "master_course"
            // selects its own drawable, and any other or empty value keeps gold.
            int id = R.drawable.member_vip_gold;
            if (!TextUtils.isEmpty(vip_type)) {
                if (TextUtils.equals("platinum", vip_type)) {
                    id = R.drawable.member_vip_platinum;
                } else if (TextUtils.equals("dehydration", vip_type)) {
                    id = R.drawable.member_vip_dehydration;
                } else if (TextUtils.equals("master_course", vip_type)) {
                    id = R.drawable.member_vip_master_course;

                }
            }
            Drawable drawable = ResourceUtils.getDrawable(id);
            // A drawable has empty bounds by default and would draw nothing in a span, so the
            // badge is sized here from DensityUtils.dp2px of 35 and 15.
            drawable.setBounds(0, 0, DensityUtils.dp2px(35.0F), DensityUtils.dp2px(15.0F));
            CenteredImageSpan span = new CenteredImageSpan(drawable);
            dstBuilder.setSpan(span, 0, dstBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dstBuilder.append(" ").append(source);
            return SpannableString.valueOf(dstBuilder);
        }

        return SpannableString.valueOf(source);

    }

    /**
     * Footer for cards without an image: outside VIP privilege it uses getName; inside it joins
     * source_name with the author's display name, which is empty when there is no author, and it
     * adds no badge or colour.
     */
    public SpannableString getNoImageBottomText() {
        SpannableStringBuilder source = new SpannableStringBuilder();
        if (!is_in_vip_privilege) {
            source.append(getName());
        } else {
            String author_name = "";
            if (author != null) {
                author_name = author.display_name;
            }
            String name = StringFormatUtils.join(new String[]{source_name, author_name});
            source.append(name);
        }
        if (!TextUtils.isEmpty(source)) source.append("  ");
        source.append(TimeFormatter.formatTime(display_time));
        return SpannableString.valueOf(source);
    }


    /**
     * A non-empty source_name wins outright; otherwise, with an author, source_name is joined with
     * the author's display name, and with no author the name is empty.
     */
    private String getName() {
        if (!TextUtils.isEmpty(source_name)) {
            return source_name;
        }
        return author == null ? "" : StringFormatUtils.join(new String[]{source_name, author.display_name});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The constructor below must read these fields in exactly this order, including the trailing
     * isRead and init bytes that carry the cached read state.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content_short);
        dest.writeString(this.uri);
        dest.writeInt(this.comment_count);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_trial ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_in_vip_privilege ? (byte) 1 : (byte) 0);
        dest.writeString(this.vip_uri);
        dest.writeString(this.vip_type);
        dest.writeString(this.image_uri);
        dest.writeByte(this.use_default_image ? (byte) 1 : (byte) 0);
        dest.writeLong(this.display_time);
        dest.writeString(this.source_name);
        dest.writeString(this.content_preview);
        dest.writeParcelable(this.author, flags);
        // writeTypedList writes the list size and then each element through its own writeToParcel,
        // and createTypedArrayList reverses this with each type's CREATOR; a null list comes back
        // as null.
        dest.writeTypedList(this.related_topics);
        dest.writeTypedList(this.related_themes);
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeByte(this.init ? (byte) 1 : (byte) 0);
    }

    protected ResourceArticleEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content_short = in.readString();
        this.uri = in.readString();
        this.comment_count = in.readInt();
        this.is_priced = in.readByte() != 0;
        this.is_trial = in.readByte() != 0;
        this.is_paid = in.readByte() != 0;
        this.is_in_vip_privilege = in.readByte() != 0;
        this.vip_uri = in.readString();
        this.vip_type = in.readString();
        this.image_uri = in.readString();
        this.use_default_image = in.readByte() != 0;
        this.display_time = in.readLong();
        this.source_name = in.readString();
        this.content_preview = in.readString();
        this.author = in.readParcelable(AuthorEntity.class.getClassLoader());
        this.related_topics = in.createTypedArrayList(RelatedTopicEntity.CREATOR);
        this.related_themes = in.createTypedArrayList(ThemeEntity.CREATOR);
        this.isRead = in.readByte() != 0;
        this.init = in.readByte() != 0;
    }

    public static final Creator<ResourceArticleEntity> CREATOR = new Creator<ResourceArticleEntity>() {
        @Override
        public ResourceArticleEntity createFromParcel(Parcel source) {
            return new ResourceArticleEntity(source);
        }

        @Override
        public ResourceArticleEntity[] newArray(int size) {
            return new ResourceArticleEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        return id;
    }

    /**
     * Returns false as soon as title, content_short or content_preview differs from another
     * ResourceArticleEntity, with TextUtils.equals treating two nulls as equal; otherwise the
     * outcome comes from the superclass equals.
     */
    @Override
    public boolean equals(Object o) {

        if (o instanceof ResourceArticleEntity) {
            if (!TextUtils.equals(title, ((ResourceArticleEntity) o).title))
                return false;
            if (!TextUtils.equals(content_short, ((ResourceArticleEntity) o).content_short))
                return false;
            if (!TextUtils.equals(content_preview, ((ResourceArticleEntity) o).content_preview))
                return false;
        }
        return super.equals(o);
    }
}
