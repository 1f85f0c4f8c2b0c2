/*
 * A news list item view that inflates its layout into itself and fills a title, an optional image,
 * an optional tag and a bottom line from a RichCardItem. bindViewModel sets these parts together,
 * and bindSkeleton fills placeholder text instead. The small setters let callers change the share
 * button, the card, the time text and the tag afterwards. Child views are found once in init and
 * reused, so a bind that leaves a part untouched keeps what an earlier item showed there.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.global.R;
import com.qualeno.global.model.RichCardItem;
import com.qualeno.global.preferences.ThemeColors;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

public class ArticleView extends FrameLayout {

    /**
     * Public so callers can reach the image view directly, unlike the other child views.
     */
    public WscnImageView newsImg;
    private TextView title;
    private TextView newsTime;
    private IconView adTagView;
    private TextView share;
    private CardView cardView;

    public ArticleView(Context context) {
        super(context);
        init(context, null);
    }

    public ArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflating with this as root attaches the layout to this FrameLayout and returns this, so the
     * lookups search the inflated children; attrs is not read.
     */
    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.global_recycler_item_news, this);
        newsImg = view.findViewById(R.id.news_img);
        title = view.findViewById(R.id.title);
        newsTime = view.findViewById(R.id.news_time);
        adTagView = view.findViewById(R.id.adTagView);
        share = view.findViewById(R.id.share);
        cardView = view.findViewById(R.id.cardView);
    }

    public void bindViewModel(RichCardItem item) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(item.getTitle());
        // Builds a spannable from the title and has HtmlTextUtils apply its highlight in the color
        // day_mode_text_color_1482f0.
        title.setText(HtmlTextUtils.applyHighlight(stringBuilder, ContextCompat.getColor(getContext(), R.color.day_mode_text_color_1482f0)));
        String url = "";
        // A null or empty image URL leaves url as the empty string, which hides the image below.
        if (item.getImageUrl() != null && !TextUtils.isEmpty(item.getImageUrl())) {
            url = ImageUrlUtils.getResizedUrl(item.getImageUrl(), newsImg);
        }

        // An empty result from the resize helper also hides the image.
        if (TextUtils.isEmpty(url)) {
            newsImg.setVisibility(GONE);
        } else {
            newsImg.setVisibility(VISIBLE);
            ImageLoader.load(url, newsImg, R.mipmap.wscn_default_placeholder);
        }

        if (TextUtils.isEmpty(item.getTag())) {
            adTagView.setVisibility(GONE);
        } else {
            adTagView.setVisibility(VISIBLE);
            adTagView.setText(item.getTag());
        }

        // Missing bottom text makes the time view INVISIBLE rather than GONE, so it still takes
        // its space in the layout.
        if (!TextUtils.isEmpty(item.getBottomText())) {
            newsTime.setVisibility(VISIBLE);
            SpannableString spannable = (SpannableString) TextFormatter.format(item.getBottomText());
            // If the formatted text is empty, the view stays visible with whatever text it already
            // had.
            if (!TextUtils.isEmpty(spannable)) {
                newsTime.setText(spannable);
            }
        }else{
            newsTime.setVisibility(INVISIBLE);
        }

    }

    /**
     * ThemeColors supplies color resource ids for the saved and normal title, which are resolved
     * here against this view's context.
     */
    public void onItemSave(boolean isSaved) {
        if (isSaved) {
            title.setTextColor(ContextCompat.getColor(getContext(), ThemeColors.getSavedTitleColor()));
        } else {
            title.setTextColor(ContextCompat.getColor(getContext(), ThemeColors.getTitleColor()));
        }
    }

    /**
     * Fills the time and title with skeleton spans, passing the arguments as they stand.
     */
    public void bindSkeleton(SkeletonEntity skeletonEntity) {
        newsTime.setText(skeletonEntity.getSpannableString(0, 0.2f));
        title.setText(skeletonEntity.getSpannableString(1, 0.25f));
    }

    /**
     * A null listener hides the share button; any other listener shows it and handles its clicks.
     */
    public void bindShareListener(OnClickListener shareListener) {
        if (shareListener != null) {
            share.setVisibility(VISIBLE);
            share.setOnClickListener(shareListener);
        } else {
            share.setVisibility(GONE);
        }
    }

    public void setShareIconText(@StringRes int resId) {
        share.setText(resId);
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE, as does
     * setAdTagViewVisible.
     */
    public void setCardViewVisible(int visible) {
        cardView.setVisibility(visible);
    }

    public TextView getTitle() {
        return title;
    }

    public void setNewsTimeText(String timeText) {
        newsTime.setText(timeText);
    }

    public void setAdTagText(String tag) {
        adTagView.setText(tag);
    }

    public void setAdTagViewVisible(int visibility) {
        adTagView.setVisibility(visibility);
    }

    public void setAdTagColor(int color) {
        adTagView.setTextColor(color);
    }
}
