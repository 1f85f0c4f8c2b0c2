/*
 * Models one article in a news or search list and builds its display text. Flags for pricing,
 * trial, purchase and VIP privilege decide the NewsType, the bottom line of the card and the
 * member icon, while the first related topic and theme stand in for the article's topic and theme.
 * getBottomText and getNoImageBottomText compose source, author, topic title, premium label and
 * formatted time into spannable text, and the VIP variant prepends an icon span. The search header
 * id and holder class tie the entity to its channel and to CompositeArticleViewHolder. All fields,
 * the private list position included, travel through parcels in a fixed order.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.callback.SearchHeaderInfo;
import com.qualeno.global.model.RichCardItem;
import com.qualeno.global.model.news.child.RelatedTopicEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.text.span.CenteredImageSpan;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.adapter.holder.CompositeArticleViewHolder;
import com.qualeno.newsmain.Sub.model.NewsType;
import com.qualeno.newsmain.Sub.model.news.child.AuthorEntity;
import com.qualeno.newsmain.Sub.model.news.child.ThemeEntity;

import java.util.List;

public class ResourceArticleEntity implements Parcelable, UniqueItem, SearchHeaderInfo, RichCardItem, BaseResourceEntity {
    public String id;
    public String title;
    public String subtitle;
    public String content_short;
    public String uri;
    public int comment_count;
    public boolean is_priced;
    public String vip_uri;
    public boolean is_favourite;
    public boolean is_trial;
    public boolean is_paid;
    public boolean use_default_image;
    public boolean is_in_vip_privilege;
    public String image_uri;
    public long display_time;
    public String source_name;
    public AuthorEntity author;
    public List<RelatedTopicEntity> related_topics;
    public List<ThemeEntity> related_themes;
    /**
     * Starts as an empty string, so getSearchHeaderId can call hashCode on a newly built entity;
     * an entity read from a parcel takes whatever value was written.
     */
    public String channel = "";
    /**
     * Set only through setArticlePosition and carried across parcels.
     */
    private int articlePosition;
    public String vip_type;
    public String recommend_track_id;


    public int getArticlePosition() {
        return articlePosition;
    }

    public void setArticlePosition(int articlePosition) {
        this.articlePosition = articlePosition;
    }

    public ResourceArticleEntity() {
    }

    public String getImageUri() {
        // Returns an empty string rather than null when the default image is requested or no uri
        // exists; getImageUrl returns the raw image_uri instead.
        if (use_default_image || TextUtils.isEmpty(image_uri)) {
            return "";
        } else {
            return image_uri;
        }
    }

    @Override
    public String getUrl() {
        // The VIP link wins when present; when vip_uri is null or empty the plain uri is used.
        return TextUtils.isEmpty(vip_uri) ? uri : vip_uri;
    }


    @Override
    public String getId() {
        return id;
    }

    @Override
    public NewsType getNewsType() {
        // A priced article is typed as premium whatever its trial or purchase state.
        return is_priced ? NewsType.NEWS_PREMIUM : NewsType.NEWS_ARTICLE;
    }


    @Override
    public String getUniqueId() {
        return id;
    }

    // 主题相关
    public ThemeEntity getThemeEntity() {
        // Only the first related theme is used; a null or empty list gives null, so callers must
        // check.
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

    //Search
    @Override
    public String getImageUrl() {
        return image_uri;
    }

    @Override
    public SpannableString getTitle() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The title may carry HTML markup, which is converted to styled text before wrapping.
        stringBuilder.append(HtmlTextUtils.fromHtml(title));
        return SpannableString.valueOf(stringBuilder);
    }

    @Override
    public SpannableString getBottomText() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Outside VIP privilege the line reads premium label, then topic title or byline; inside
        // it reads source and author only.
        if (!is_in_vip_privilege) {
            if (related_topics != null && !related_topics.isEmpty()) {
                // The premium label is added only when related topics exist, e.g. a priced, paid
                // article with one topic gives the purchased text followed by that topic's title
                // from getName.
                stringBuilder.append(getPremium());
            }
            stringBuilder.append(getName());
        } else {
            stringBuilder.append(StringFormatUtils.join(source_name, author == null ? "" : author.display_name));
        }
        // Two spaces separate the name part from the time, and they are skipped when nothing came
        // before the time.
        if (!TextUtils.isEmpty(stringBuilder)) {
            stringBuilder.append("  ");
        }
        stringBuilder.append(TimeFormatter.format(display_time));

        if (is_in_vip_privilege) {
            // 会员文章在前面加上会员图标
            SpannableStringBuilder span = new SpannableStringBuilder();
            // The placeholder text "image" is covered by the icon span, so the icon takes those
            // characters' place in layout.
            span.append("image");
            Drawable drawable = ResourceUtils.getDrawable(getMemberIcon());
            // The icon is sized to 35 by 15 dp converted to pixels; a drawable needs bounds set
            // before an image span can draw it.
            drawable.setBounds(0, 0, DensityUtils.dpToPx(35.0F), DensityUtils.dpToPx(15.0F));
            span.setSpan(new CenteredImageSpan(drawable), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Result: icon, one space, then source and author, two spaces and the time.
            return SpannableString.valueOf(span.append(" ").append(stringBuilder));
        }
        return SpannableString.valueOf(stringBuilder);
    }

    public SpannableString getNoImageBottomText() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Builds the same text as the VIP branch of getBottomText without the icon: source and
        // author, then the time.
        stringBuilder.append(StringFormatUtils.join(source_name, author == null ? "" : author.display_name));
        if (!TextUtils.isEmpty(stringBuilder)) {
            stringBuilder.append("  ");
        }
        stringBuilder.append(TimeFormatter.format(display_time));
        return SpannableString.valueOf(stringBuilder);
    }

    private int getMemberIcon() {
        // A null or empty vip_type and any unlisted value fall back to the gold icon; the early
        // return also keeps a null string out of the switch, which would throw.
        if (TextUtils.isEmpty(vip_type)) {
            return R.drawable.member_vip_gold;
        }
        switch (vip_type) {
            case "platinum":
                return R.drawable.member_vip_platinum;
            case "master_course":
                return R.drawable.member_vip_master_course;
            case "dehydration":
                return R.drawable.member_vip_dehydration;
            default:
                return R.drawable.member_vip_gold;
        }
    }

    private String getPremium() {
        // Precedence is paid, then trial, then priced: an article both paid and on trial shows the
        // purchased text, and one with none of the three gives an empty string.
        return is_paid ? ResourceUtils.getString(R.string.wall_global_purchased_text) : (is_trial ? ResourceUtils.getString(R.string.wall_global_trail_reading) : (is_priced ? ResourceUtils.getString(R.string.wall_global_premium_text) : ""));
    }

    private String getName() {
        // For a priced article with topics the first topic's title replaces the byline; otherwise
        // a null author gives an empty name even when source_name is set.
        if (is_priced && related_topics != null && related_topics.size() > 0) {
            return related_topics.get(0).title;
        } else {
            return author == null ? "" : StringFormatUtils.join(source_name, author.display_name);
        }
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public Long getSearchHeaderId() {
        // Uses the absolute hash of the channel as a Long, so items of one channel share a header
        // id.
        return Long.valueOf(Math.abs(channel.hashCode()));
    }

    @Override
    public Class getHolderClass() {
        return CompositeArticleViewHolder.class;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.content_short);
        dest.writeString(this.uri);
        dest.writeInt(this.comment_count);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeString(this.vip_uri);
        dest.writeByte(this.is_favourite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_trial ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.use_default_image ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_in_vip_privilege ? (byte) 1 : (byte) 0);
        dest.writeString(this.image_uri);
        dest.writeLong(this.display_time);
        dest.writeString(this.source_name);
        dest.writeParcelable(this.author, flags);
        // Topic and theme lists are written as typed lists and rebuilt with each type's CREATOR;
        // this write sequence must stay identical to the Parcel constructor's reads.
        dest.writeTypedList(this.related_topics);
        dest.writeTypedList(this.related_themes);
        // articlePosition is written between the lists and channel although it is declared later;
        // the reader follows this same position.
        dest.writeInt(this.articlePosition);
        dest.writeString(this.channel);
        dest.writeString(this.vip_type);
        dest.writeString(this.recommend_track_id);
    }

    protected ResourceArticleEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.content_short = in.readString();
        this.uri = in.readString();
        this.comment_count = in.readInt();
        this.is_priced = in.readByte() != 0;
        this.vip_uri = in.readString();
        this.is_favourite = in.readByte() != 0;
        this.is_trial = in.readByte() != 0;
        this.is_paid = in.readByte() != 0;
        this.use_default_image = in.readByte() != 0;
        this.is_in_vip_privilege = in.readByte() != 0;
        this.image_uri = in.readString();
        this.display_time = in.readLong();
        this.source_name = in.readString();
        this.author = in.readParcelable(AuthorEntity.class.getClassLoader());
        this.related_topics = in.createTypedArrayList(RelatedTopicEntity.CREATOR);
        this.related_themes = in.createTypedArrayList(ThemeEntity.CREATOR);
        this.articlePosition = in.readInt();
        this.channel = in.readString();
        this.vip_type = in.readString();
        this.recommend_track_id = in.readString();
    }

    public static final Parcelable.Creator<ResourceArticleEntity> CREATOR = new Parcelable.Creator<ResourceArticleEntity>() {
        @Override
        public ResourceArticleEntity createFromParcel(Parcel source) {
            return new ResourceArticleEntity(source);
        }

        @Override
        public ResourceArticleEntity[] newArray(int size) {
            return new ResourceArticleEntity[size];
        }
    };
}
