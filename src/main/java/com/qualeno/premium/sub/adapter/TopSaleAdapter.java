/*
 * Shows a list of premium topics as top-sale cards, each with a cover image, a blurred background,
 * title, summary, tag, weekly sales count and a price or purchased label. The adapter has a single
 * row type; every created holder is a TopSaleViewHolder, and every item is cast to
 * PremiumTopicEntity when bound. The holder's bindData fills each part from the item through small
 * private helpers. Each helper sets every view it owns on every path, because rows are recycled
 * and would otherwise keep text or visibility from the previous item.
 */
package com.qualeno.premium.sub.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.utils.PeriodFormatter;
import com.qualeno.global.model.news.child.PremiumProductEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.text.StringFormatter;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.router.NavigationRouter;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity;

/**
 * The item list and getItem come from BaseRecyclerAdapter; this subclass supplies only holder
 * creation and binding.
 */
public class TopSaleAdapter extends BaseRecyclerAdapter {

    @Override
    public RecyclerView.ViewHolder createRecyclerViewHolder(final ViewGroup parent, final int viewType) {
        // viewType is passed on but not used, since there is only one row kind.
        return createTopSaleViewHolder(parent, viewType);
    }

    @Override
    public void bindRecyclerHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds only because createRecyclerViewHolder returns this type for every view
        // type.
        bindTopSale((TopSaleViewHolder) holder, position);
    }

    public void bindTopSale(final TopSaleViewHolder holder, int position) {
        holder.bindData((PremiumTopicEntity) getItem(position));
    }

    /**
     * The second argument receives the view type from createRecyclerViewHolder and is ignored; the
     * holder inflates its own layout from the parent's context.
     */
    public TopSaleViewHolder createTopSaleViewHolder(ViewGroup parent, final int position) {
        return new TopSaleViewHolder(parent.getContext());
    }

    /**
     * One top-sale card; its view fields are filled by the generated binding class through
     * ButterKnife.bind.
     */
    static class TopSaleViewHolder extends BaseViewHolder<PremiumTopicEntity> {

        @BindView(R2.id.backgroundIv)
        WscnImageView backgroundIv;
        @BindView(R2.id.imageIv)
        WscnImageView imageIv;
        @BindView(R2.id.titleTv)
        TextView titleTv;
        @BindView(R2.id.payPriceTv)
        IconView payPriceTv;
        @BindView(R2.id.subTitleTv)
        TextView subTitleTv;
        @BindView(R2.id.subSaleCountTv)
        TextView subSaleCountTv;
        @BindView(R2.id.lastArticleTitleTv)
        TextView lastArticleTitleTv;
        @BindView(R2.id.tagTv)
        TextView tagTv;

        public TopSaleViewHolder(Context context) {
            super(context);
            // Binding must run after super(context), which inflates the layout into mRootView; the
            // @BindView fields stay null until then.
            ButterKnife.bind(this, mRootView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.paid_recycler_item_child_top_sale;
        }

        @Override
        public void bindData(PremiumTopicEntity item) {
            // Each helper writes only its own views, so the calls do not depend on one another's
            // results.
            bindTags(item);
            bindImages(item);
            bindClick(item);
            bindSummary(item);
            bindPrice(item);
        }

        /**
         * When product is null the sales count and price are cleared, so a recycled row does not
         * show what it last held.
         */
        private void bindPrice(PremiumTopicEntity item) {
            PremiumProductEntity product = item.product;
            if (product != null) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                // The count is capped for display: 12000 becomes "9999+", 9999 also shows "9999+",
                // and 42 shows "42", each after the weekly-sales label.
                stringBuilder.append(ResourceUtils.getString(com.qualeno.premium.R.string.premium_sales_of_this_week))
                    .append(product.weekly_bought_count >= 9999 ? "9999+" : String.valueOf(item.product.weekly_bought_count));
                subSaleCountTv.setText(stringBuilder);

                // Bought products show the purchased label in a fixed teal colour instead of a
                // price.
                if (product.is_paid) {
                    payPriceTv.setTextColor(Color.parseColor("#00C2D3"));

                    payPriceTv.setText(ResourceUtils.getString(com.qualeno.premium.R.string.premium_already_purchased));

                } else {
                    // The yellow colour is set before the price text, and is set again on every
                    // bind because the paid branch changes it.
                    payPriceTv.setTextColor(ContextCompat.getColor(mContext, R.color.paid_yellow));
                    bindPayPrice(product);
                }
            } else {
                subSaleCountTv.setText("");
                payPriceTv.setText("");
            }
        }

        private void bindSummary(PremiumTopicEntity item) {
            bindTitle(item);
            // Empty or null summaries show a placeholder string; otherwise the summary is trimmed,
            // then cleaned, before it is shown.
            if (TextUtils.isEmpty(item.summary)) {
                lastArticleTitleTv.setText(ResourceUtils.getString(com.qualeno.premium.R.string.premium_no_article));
            } else {
                lastArticleTitleTv.setText(StringFormatter.cleanText(item.summary.trim()));
            }
            // A missing subtitle falls back to a fixed placeholder text rather than leaving the
            // view blank.
            if (!TextUtils.isEmpty(item.sub_title)) {
                subTitleTv.setText(item.sub_title);
            } else {
                subTitleTv.setText(ResourceUtils.getString(com.qualeno.premium.R.string.premium_author_is_lazy));
            }
        }

        private void bindTitle(PremiumTopicEntity item) {
            // Empty titles are cleared explicitly so a recycled card does not keep the old title.
            if (!TextUtils.isEmpty(item.title)) {
                titleTv.setText(item.title.trim());
            } else {
                titleTv.setText("");
            }
        }

        private void bindClick(final PremiumTopicEntity item) {
            // The listener captures this item, so rebinding replaces it and the click always opens
            // the current topic's uri.
            itemView.setOnClickListener(v -> NavigationRouter.open(item.uri, mContext));
        }

        private void bindImages(PremiumTopicEntity item) {
            // The vertical image is preferred for the cover; the horizontal one is used only when
            // the vertical uri is empty. item.image itself is read without a null check, so every
            // bound item needs it.
            String imageUrl = TextUtils.isEmpty(item.image.vertical_image_uri) ? item.image.horizontal_image_uri : item.image.vertical_image_uri;
            ImageLoader.loadImage(ImageUrlUtils.getUrlForView(imageUrl, imageIv), imageIv, com.qualeno.premium.R.mipmap.wscn_default_placeholder);
            // The background always uses the vertical uri, processed with fixed size arguments,
            // and passes 0 as the placeholder.
            ImageLoader.loadImage(ImageUrlUtils.getProcessedUrl(item.image.vertical_image_uri, 720, 0, 25, 20), this.backgroundIv, 0);
        }

        private void bindTags(PremiumTopicEntity item) {
            // Audio and video together get the combined tag; one flag alone gets its own tag;
            // neither hides the tag view.
            if (item.is_audio && item.is_video) {
                tagTv.setVisibility(View.VISIBLE);
                tagTv.setText(ResourceUtils.getString(com.qualeno.premium.R.string.premium_audio_video));
            } else if (item.is_audio) {
                tagTv.setText(ResourceUtils.getString(com.qualeno.premium.R.string.premium_audio));
                tagTv.setVisibility(View.VISIBLE);

            } else if (item.is_video) {
                tagTv.setText(ResourceUtils.getString(com.qualeno.premium.R.string.premium_video));
                tagTv.setVisibility(View.VISIBLE);
            } else {
                tagTv.setVisibility(View.GONE);
            }
        }

        /**
         * Formats prices stored in hundredths as two decimals after the currency icon string.
         */
        private void bindPayPrice(PremiumProductEntity premiumProductEntity) {
            if (premiumProductEntity != null) {
                // 多层级价格,和单价格显示又不一样
                if (premiumProductEntity.is_multi_products) {
                    String icon = mContext.getString(com.qualeno.premium.R.string.icon_cny);
                    // Multi-product example: min_product_price 1990 gives "19.90" followed by the
                    // rise suffix string, so the row reads as a "from" price.
                    String premiumPrice = StringFormatter.format("%.2f%s",
                        premiumProductEntity.min_product_price / 100.0f,
                        ResourceUtils.getString(com.qualeno.premium.R.string.premium_rise));
                    payPriceTv.setText(icon + premiumPrice);
                } else {
                    String period = PeriodFormatter.format(premiumProductEntity.period);
                    String icon = mContext.getString(com.qualeno.premium.R.string.icon_cny);

                    // Single product example: price 9900 gives "99.00", and a period that is not
                    // the permanent string is added as "99.00/" plus the formatted period.
                    StringBuilder stringBuffer = new StringBuilder()
                        .append(StringFormatter.format("%.2f", premiumProductEntity.price / 100.0f));
                    // The formatted period is compared with the permanent label text, so a
                    // permanent product shows the bare price with no slash.
                    if (!TextUtils.equals(period, ResourceUtils.getString(com.qualeno.premium.R.string.premium_permanent))) {
                        stringBuffer.append("/").append(period);
                    }

                    payPriceTv.setText(icon + stringBuffer.toString());
                }
            }
        }
    }

}
