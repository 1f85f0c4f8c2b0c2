/*
 * Binds a FullSubtractItemEntity into a tab-style list row: cover image, a media tag for audio,
 * video or both, trimmed title, price from the first SPU entry with a per-period suffix, subtitle
 * with fallback text, a pageview count line, and a latest-article line whose time prefix carries
 * its own span. bind stores the entity in item, so a row click opens its uri through UrlRouter.
 * Holders are reused across items, so each binder overwrites the views it handles.
 */
package com.qualeno.premium.main.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.preferences.PeriodFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.span.PaddedBackgroundSpan;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.model.FullSubtractItemEntity;

public class FullSubtractViewHolder extends BaseRecycleViewHolder<FullSubtractItemEntity> {

    @BindView(R2.id.imageIv)
    WscnImageView imageIv;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.subTitleTv)
    TextView subTitleTv;
    @BindView(R2.id.subSaleCountTv)
    TextView subSaleCountTv;
    @BindView(R2.id.lastArticleTitleTv)
    TextView lastArticleTitleTv;
    @BindView(R2.id.payPriceTv)
    IconView payPriceTv;
    @BindView(R2.id.tagTv)
    TextView tagTv;
    /**
     * Null until the first bind, and onItemClick ignores clicks until then.
     */
    FullSubtractItemEntity item;

    public FullSubtractViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(this::onItemClick);
    }

    private void onItemClick(View view) {
        if (item != null) {
            UrlRouter.open(item.uri, context);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.paid_recycler_item_tab;
    }

    @Override
    public void bind(FullSubtractItemEntity data) {
        this.item = data;
        bindImage(data);
        bindTag(data);
        bindTitle(data);
        bindPrice(data);
        bindSubTitle(data);
        bindSalesCount(data);
        bindLastArticle(data);
    }

    private void bindTag(FullSubtractItemEntity data) {
        // Both flags together take precedence over either single flag. Every branch sets
        // visibility, so a reused row never keeps a stale tag.
        if (data.is_audio && data.is_video) {
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setText(ResourceUtils.getString(R.string.premium_audio_video));
        } else {
            if (data.is_audio) {
                tagTv.setText(ResourceUtils.getString(R.string.premium_audio));
                tagTv.setVisibility(View.VISIBLE);
            } else if (data.is_video) {
                tagTv.setText(ResourceUtils.getString(R.string.premium_video));
                tagTv.setVisibility(View.VISIBLE);
            } else {
                tagTv.setVisibility(View.GONE);
            }
        }
    }

    private void bindLastArticle(FullSubtractItemEntity data) {
        if (data.latest_article != null) {
            // The prefix is the formatted display_time followed by the premium_update string, and
            // " | " is appended before the title.
            String updateString = TimeFormatter.format(data.latest_article.display_time) + ResourceUtils.getString(R.string.premium_update);
            String title = data.latest_article == null ? ResourceUtils.getString(R.string.premium_no_article) : data.latest_article.title;

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(updateString).append(" | ");

            // The span runs from 0 to the current length, covering only the time prefix and
            // separator. SPAN_EXCLUSIVE_EXCLUSIVE keeps it from spreading over the title appended
            // next.
            builder.setSpan(new PaddedBackgroundSpan(Color.TRANSPARENT, ContextCompat.getColor(context, R.color.day_mode_time_author)), 0, builder.length()
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(title.trim());

            lastArticleTitleTv.setText(builder);
            lastArticleTitleTv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the missing article line still holds its place in the
            // layout.
            lastArticleTitleTv.setVisibility(View.INVISIBLE);
        }
    }

    private void bindSalesCount(FullSubtractItemEntity data) {
        SpannableStringBuilder salesBuilder = new SpannableStringBuilder();
        // The pageview count is formatted by PriceFormatter.formatCount, then the reading suffix is
        // appended.
        salesBuilder.append(PriceFormatter.formatCount(data.pageviews)).append(ResourceUtils.getString(R.string.premium_reading));
        subSaleCountTv.setText(salesBuilder);
    }

    private void bindSubTitle(FullSubtractItemEntity data) {
        if (data == null || TextUtils.isEmpty(data.sub_title)) {
            subTitleTv.setText(ResourceUtils.getString(R.string.premium_author_is_lazy));
        } else {
            subTitleTv.setText(data.sub_title);
        }
    }

    private void bindPrice(FullSubtractItemEntity data) {
        // A missing or empty SPU list clears the price text and leaves the text colour as it was.
        if (data == null || data.spu == null || data.spu.isEmpty()) {
            payPriceTv.setText("");
        } else {
            // Only the first SPU entry is shown, whatever the list length.
            OrderProductEntity orderProduct = data.spu.get(0);
            String period = PeriodFormatter.format(orderProduct.period);
            String rmbText = context.getString(R.string.icon_cny);
            StringBuilder priceBuilder = new StringBuilder();
            priceBuilder.append(PriceFormatter.format(orderProduct.price));
            // The suffix is dropped only when PeriodFormatter's text equals the premium_permanent
            // string exactly. For a formatted price P and period Y, the result is the icon_cny
            // text, then P, "/", Y.
            if (!TextUtils.equals(period, ResourceUtils.getString(R.string.premium_permanent))) {
                priceBuilder.append("/").append(period);
            }

            payPriceTv.setText(rmbText + priceBuilder.toString());
            payPriceTv.setTextColor(ContextCompat.getColor(context, R.color.paid_yellow));
        }
    }

    private void bindTitle(FullSubtractItemEntity data) {
        if (!TextUtils.isEmpty(data.title)) {
            titleTv.setText(data.title.trim());
            applyTitleLetterSpacing(data);
        } else {
            titleTv.setText("");
        }
    }

    private void applyTitleLetterSpacing(FullSubtractItemEntity data) {
        // setLetterSpacing needs API 21 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Trimmed titles shorter than ten characters get 0.4 em spacing, otherwise 0: a
            // nine-character title gets 0.4 and a ten-character one gets 0. The reset matters for
            // reused rows.
            if (data.title.trim().length() < 10) {
                titleTv.setLetterSpacing(0.4f);
            } else {
                titleTv.setLetterSpacing(0.0f);
            }
        }
    }

    private void bindImage(FullSubtractItemEntity data) {
        // The fit URL is derived from image_uri and the target view before loading, with the
        // default placeholder mipmap.
        ImageLoader.load(ImageUrlUtils.getFitUrl(data.image_uri, imageIv),
                imageIv, R.mipmap.wscn_default_placeholder);
    }
}
