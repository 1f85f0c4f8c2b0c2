/*
 * Binds a theme-detail entry whose resource is a premium article into a list row. The row has a
 * title with an optional inline paid badge, a meta line, a preview, a pay label and read-state
 * colours. The constructor binds the views through ButterKnife. bind then builds the two styled
 * strings with buildMetaText and buildTitleText, picks the preview source, and refreshes the read
 * flag before colouring.
 */
package com.qualeno.theme.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.global.preferences.ThemeColors;
import com.qualeno.global.preferences.NewsItemBinder;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.helper.utils.text.span.CenteredImageSpan;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;
import com.qualeno.theme.entity.detail.ResourceArticleEntity;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;

public class PremiumArticleViewHolder extends BaseRecycleViewHolder<ThemeDetailEntity> implements NewsItemBinder<ThemeDetailEntity> {

    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.previewTv)
    TextView previewTv;
    @BindView(R2.id.updateTimeTv)
    TextView updateTimeTv;
    @BindView(R2.id.payTv)
    TextView payTv;

    public PremiumArticleViewHolder(Context context) {
        super(context);
        // Binding runs against contentLayout, so these views must live under it; ButterKnife finds
        // PremiumArticleViewHolder_ViewBinding by class name to fill the fields.
        ButterKnife.bind(this, contentLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_premium_article;
    }

    @Override
    public void bind(ThemeDetailEntity data) {
        // The resource must be a ResourceArticleEntity; the cast throws otherwise.
        ResourceArticleEntity premiumArticle = (ResourceArticleEntity) data.getResource();
        updateTimeTv.setText(buildMetaText(premiumArticle));
        titleTv.setText(buildTitleText(premiumArticle));

        // The preview source is chosen in this order: the HTML preview, stripped and formatted;
        // then the trimmed short content; otherwise the preview is hidden.
        if (!TextUtils.isEmpty(premiumArticle.content_preview)) {
            previewTv.setVisibility(View.VISIBLE);
            previewTv.setText(TextFormatter.formatText((CharSequence) HtmlTextUtils.stripHtml(premiumArticle.content_preview)));
        } else if (!TextUtils.isEmpty(premiumArticle.content_short)) {
            previewTv.setVisibility(View.VISIBLE);
            previewTv.setText(premiumArticle.content_short.trim());
        } else {
            previewTv.setVisibility(View.GONE);
        }

        // The pay label shows only for priced articles that are not yet paid.
        if (premiumArticle.is_priced && !premiumArticle.is_paid) {
            payTv.setVisibility(View.VISIBLE);
        } else {
            payTv.setVisibility(View.GONE);
        }

        // initIsRead must run before updateReadState so the colours reflect the freshly computed
        // flag.
        data.initIsRead();
        updateReadState(data);

    }

    /**
     * Puts one label before the time, chosen as the first related topic's title, then source_name,
     * then the author's display name, each followed by two spaces. For example, a first topic
     * "Markets" and a time formatted as "10:30" give "Markets  10:30"; with no label only the time
     * remains.
     */
    private SpannableString buildMetaText(ResourceArticleEntity premiumArticle) {
        SpannableStringBuilder content = new SpannableStringBuilder();
        if (premiumArticle.related_topics != null
                && premiumArticle.related_topics.size() > 0
                && !TextUtils.isEmpty(premiumArticle.related_topics.get(0).title)) {
            content.append(premiumArticle.related_topics.get(0).title).append("  ");
        } else if (!TextUtils.isEmpty(premiumArticle.source_name)) {
            content.append(premiumArticle.source_name).append("  ");
        } else if (premiumArticle.author != null && !TextUtils.isEmpty(premiumArticle.author.display_name)) {
            content.append(premiumArticle.author.display_name).append("  ");
        }
        content.append(TimeFormatter.formatTime(premiumArticle.display_time));
        return SpannableString.valueOf(content);
    }

    private SpannableString buildTitleText(ResourceArticleEntity premiumArticle) {
        SpannableStringBuilder title = new SpannableStringBuilder();
        if (premiumArticle.is_priced) {
            // These placeholder characters are drawn over by the image span below, so their text
            // never shows.
            title.append("image");
            Drawable drawable = ContextCompat.getDrawable(context,
                    R.drawable.theme_article_paid_tag);
            // Scale factor that makes the badge 20dp tall. Example: if dpToPx(20) is 60 and the
            // drawable is 16px high and 40px wide, the factor is 3.75 and the width becomes 150px.
            float tempHeight = DensityUtils.dpToPx(20.0F) * 1.0f / drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * tempHeight), DensityUtils.dpToPx(20.0F));
            // The span covers exactly the placeholder; the space appended next falls outside it
            // because the span is exclusive at both ends.
            title.setSpan(new CenteredImageSpan(drawable), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.append(" ");
        }
        SpannableString titleString = SpannableString.valueOf(title.append(premiumArticle.getTitle()));
        return titleString;
    }

    @Override
    public void updateReadState(ThemeDetailEntity data) {
        // Title and preview always take the same colour, chosen from isRead.
        if (data.isRead) {
            titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getReadColor()));
            previewTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getReadColor()));
        } else {
            titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getUnreadColor()));
            previewTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getUnreadColor()));
        }
    }

}
