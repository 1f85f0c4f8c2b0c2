/*
 * Wraps one item of a premium content stream: a resource that may be an article or a live entry,
 * an optional theme, and paid-match info. From these it derives the view type, title text, router
 * URLs and lock state. Most methods branch on the runtime class of resource and return a neutral
 * value (null, empty string, NEWS_ARTICLE or 0) for any other class. When unparcelling,
 * resource_type picks the class whose loader reads resource, so it must be written and read before
 * resource.
 */
package com.qualeno.find.Main.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.find.Main.api.parser.VipStreamItemParser;
import com.qualeno.find.R;
import com.qualeno.global.constants.UrlConstants;
import com.qualeno.global.preferences.VipTextStyler;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.span.CenteredImageSpan;

public class PremiumContentEntity implements Parcelable, UniqueItem {
    public static final int NEWS_ARTICLE = 1;
    public static final int NEWS_LIVE = 2;
    public static final int NEWS_LIVE_VIP = 3;
    public static final int NEWS_AUDIO = 4;
    public static final int NEWS_VIDEO = 5;
    public MatchPaidEntity match_paid;
    public String resource_type;
    public ThemeEntity theme;
    /**
     * Typed as a plain Parcelable. Callers check its concrete class with instanceof, and
     * resource_type names that class for unparcelling.
     */
    public Parcelable resource;

    /**
     * Delegates to the article's own lookup; live entries and other resources yield null.
     */
    public ContentArgEntity getArgByType(int type) {
        if (resource instanceof VipUpdateStreamArticleEntity) {
            return ((VipUpdateStreamArticleEntity) resource).getArgByType(type);
        } else
            return null;
    }

    /**
     * Live and article resources decide their own view code; any other resource renders as
     * NEWS_ARTICLE (1).
     */
    public int getViewType() {
        if (resource instanceof VipUpdateStreamLiveEntity) {
            return (((VipUpdateStreamLiveEntity) resource).getViewType());
        } else if (resource instanceof VipUpdateStreamArticleEntity) {
            return (((VipUpdateStreamArticleEntity) resource).getViewType());
        } else return NEWS_ARTICLE;
    }

    public PremiumContentEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.match_paid, flags);
        dest.writeString(this.resource_type);
        dest.writeParcelable(this.theme, flags);
        dest.writeParcelable(this.resource, flags);
    }

    protected PremiumContentEntity(Parcel in) {
        this.match_paid = in.readParcelable(MatchPaidEntity.class.getClassLoader());
        this.resource_type = in.readString();
        this.theme = in.readParcelable(ThemeEntity.class.getClassLoader());
        // resource_type was read just above, so the parser can map it to a concrete class whose
        // loader reads resource. Reading resource before it would leave no type to resolve.
        VipStreamItemParser parser = new VipStreamItemParser();
        this.resource = in.readParcelable(parser.resolveClass(resource_type).getClassLoader());
    }

    public static final Parcelable.Creator<PremiumContentEntity> CREATOR = new Parcelable
            .Creator<PremiumContentEntity>() {
        @Override
        public PremiumContentEntity createFromParcel(Parcel source) {
            return new PremiumContentEntity(source);
        }

        @Override
        public PremiumContentEntity[] newArray(int size) {
            return new PremiumContentEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        // Every resource that is not a UniqueItem shares the empty id.
        return resource instanceof UniqueItem ? ((UniqueItem) resource).getUniqueId() : "";
    }

    /**
     * Returns the theme when the match type is "theme". Returns the article's topic when it is
     * "premium-topic" and resource is an article. Otherwise it returns null, including when
     * match_paid is null.
     */
    public Parcelable getThemeOrTopicEntity() {
        if (match_paid != null) {
            if (TextUtils.equals("theme", match_paid.getMatch_type())) {
                return theme;
            }
            if (TextUtils.equals("premium-topic", match_paid.getMatch_type())) {
                if (resource instanceof VipUpdateStreamArticleEntity) {
                    return ((VipUpdateStreamArticleEntity) resource).getTopicEntity();
                }
            }
        }
        return null;
    }

    /**
     * Builds the route from getThemeOrTopicEntity. A theme gives its own url; a topic gives the
     * topic route with its id appended (id 42 ends in /premium/topics/42); anything else gives an
     * empty string.
     */
    public String getThemeOrTopicRouterUrl() {
        Parcelable vipEntity = getThemeOrTopicEntity();
        if (vipEntity instanceof ThemeEntity) {
            return ((ThemeEntity) vipEntity).url;
        }
        if (vipEntity instanceof RelatedTopicEntity) {
            return "wscn://qualeno.com/premium/topics/" + ((RelatedTopicEntity) vipEntity).id;
        }
        return "";
    }

    public String getArticleOrLiveRouterUrl() {
        if (resource instanceof VipUpdateStreamArticleEntity) {
            return ((VipUpdateStreamArticleEntity) resource).getUrl();
        }
        // A live entry that is priced but not paid routes to the paid-live constant; any other
        // live entry routes to a path ending in its id.
        if (resource instanceof VipUpdateStreamLiveEntity) {
            if (((VipUpdateStreamLiveEntity) resource).is_priced() &&
                    !((VipUpdateStreamLiveEntity) resource).is_paid()) {
                return UrlConstants.PAID_LIVE_URL;
            }
            return "https://qualeno.com/livenews/" + ((VipUpdateStreamLiveEntity) resource).getId();
        }
        return "";
    }

    public SpannableString getTitleText() {
        if (resource instanceof VipUpdateStreamArticleEntity) {
            return getTitleText(((VipUpdateStreamArticleEntity) resource));
        } else if (resource instanceof VipUpdateStreamLiveEntity) {
            // Both branches first turn the HTML title into text and format it with TextFormatter;
            // only priced live titles are then decorated by VipTextStyler.
            if (((VipUpdateStreamLiveEntity) resource).is_priced()) {
                return VipTextStyler.decorateTitle(UtilsContextManager.getInstance().getContext(),
                        TextFormatter.format((CharSequence) HtmlTextUtils.fromHtml(((VipUpdateStreamLiveEntity) resource).getTitle())));
            }
            return SpannableString.valueOf(TextFormatter.format((CharSequence) HtmlTextUtils.fromHtml(((VipUpdateStreamLiveEntity) resource).getTitle())));
        }
        return SpannableString.valueOf("");
    }

    /**
     * Prefixes a 20dp image tag to priced articles on a "theme" match. A null match_paid
     * gets no tag.
     */
    private SpannableString getTitleText(VipUpdateStreamArticleEntity articleEntity) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (articleEntity.is_priced() && match_paid != null && TextUtils.equals("theme", match_paid.getMatch_type())) {
            // This placeholder word is covered entirely by the image span set below (0 to its
            // length), so it shows as the image, not as text.
            sb.append("image");
            Drawable drawable = ContextCompat
                    .getDrawable(UtilsContextManager.getInstance().getContext(), R.drawable.theme_article_paid_tag);
            // Width is scaled by the same factor as height to keep the aspect ratio. For example,
            // where 20dp is 60px, a 60x40px drawable gets scale 1.5 and bounds 90 by 60.
            float scale = DensityUtils.dp2px(20.0F) * 1f / drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale), DensityUtils.dp2px
                    (20.0F));
            sb.setSpan(new CenteredImageSpan(drawable), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The space is appended after setSpan, so it stays outside the image and separates the
            // tag from the title.
            sb.append(" ");
        }
        sb.append(articleEntity.getTitle());
        return SpannableString.valueOf(sb);
    }

    /**
     * Only articles carry a content type; every other resource gives 0.
     */
    public int getContentType() {
        if (resource instanceof VipUpdateStreamArticleEntity) {
            return ((VipUpdateStreamArticleEntity) resource).getContentType();
        }
        return 0;
    }

    /**
     * The lock shows only when is_priced is true and is_paid is explicitly false; a null in either
     * flag counts as unlocked.
     */
    public boolean isShowLock() {
        if (resource instanceof VipUpdateStreamArticleEntity) {
            VipUpdateStreamArticleEntity ve = (VipUpdateStreamArticleEntity) resource;
            if (ve.is_priced() != null && ve.is_priced() && ve.is_paid() != null && !ve.is_paid()) {
                return true;
            } else return false;
        }
        if (resource instanceof VipUpdateStreamLiveEntity) {
            VipUpdateStreamLiveEntity le = ((VipUpdateStreamLiveEntity) resource);
            if (le.is_priced() != null && le.is_priced() && le.is_paid() != null && !le.is_paid()) {
                return true;
            } else return false;
        }
        return false;
    }
}
