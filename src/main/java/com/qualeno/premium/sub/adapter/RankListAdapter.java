/*
 * Lists premium topics, optionally as a ranking. RankViewHolder binds each PremiumTopicEntity to a
 * cover image, title, subtitle, price and buyer count, and tapping the row opens the topic uri.
 * With showRank true, bindRankHolder then styles a rank label from the row position: badge
 * backgrounds for the first three rows, a grey number with a trailing dot after that. With
 * showRank false, the rank label and buyer count are hidden.
 */
package com.qualeno.premium.sub.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.model.news.child.PremiumProductEntity;
import com.qualeno.global.preferences.PeriodFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity;

public class RankListAdapter extends HeaderFooterAdapter<PremiumTopicEntity, RecyclerView.ViewHolder> {
    /**
     * Fixed at construction. It decides whether rows show a rank label; when false, buyer counts
     * are hidden as well.
     */
    private boolean showRank;

    public RankListAdapter(boolean showRank) {
        setLoadMoreFinished(true);
        this.showRank = showRank;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindRankHolder((RankViewHolder) holder, position);
    }

    public void bindRankHolder(RankViewHolder holder, int position) {
        PremiumTopicEntity item = (PremiumTopicEntity) getRawItem(position);
        holder.bind(item);
        if (showRank) {
            holder.rankIv.setVisibility(View.VISIBLE);
            // Stays 0 for positions after 2, and setBackgroundResource(0) removes any background,
            // so only the top three rows get a badge.
            int rankRes = 0;
            if (position == 0) {
                rankRes = R.drawable.premium_rank_0;
            } else if (position == 1) {
                rankRes = R.drawable.premium_rank_1;
            } else if (position == 2) {
                rankRes = R.drawable.premium_rank_2;
            }
            holder.rankIv.setBackgroundResource(rankRes);
            // Example: position 0 shows "01" in white on the first badge, and position 4 shows
            // "05." in grey with no badge. The number is position + 1, padded to two digits.
            if (position > 2) {
                holder.rankIv.setTextColor(ContextCompat.getColor(holder.rankIv.getContext(), R.color.day_mode_text_color_999999));
                StringBuilder num = new StringBuilder(StringFormatUtils.format("%02d", position + 1)).append(".");
                holder.rankIv.setText(num);
            } else {
                holder.rankIv.setTextColor(ContextCompat.getColor(holder.rankIv.getContext(), R.color.white));
                StringBuilder num = new StringBuilder(StringFormatUtils.format("%02d", position + 1));
                holder.rankIv.setText(num);
            }
        } else {
            // showRank cannot change after construction, so every row of one adapter takes this
            // same branch.
            holder.rankIv.setVisibility(View.GONE);
            holder.buyCountTv.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createRankViewHolder(parent, viewType);
    }

    public RankViewHolder createRankViewHolder(ViewGroup parent, int viewType) {
        return new RankViewHolder(parent.getContext());
    }

    static final class RankViewHolder extends BaseRecycleViewHolder<PremiumTopicEntity> {

        @BindView(R2.id.rankIv)
        TextView rankIv;
        @BindView(R2.id.topicTitleTv)
        TextView topicTitleTv;
        @BindView(R2.id.contentTv)
        TextView contentTv;
        @BindView(R2.id.priceTv)
        TextView priceTv;
        @BindView(R2.id.buyCountTv)
        TextView buyCountTv;
        @BindView(R2.id.imageIv)
        WscnImageView imageIv;

        RankViewHolder(Context context) {
            super(context);
            // Views are looked up inside contentLayout rather than itemView, and the click
            // listener is also set on contentLayout.
            ButterKnife.bind(this, contentLayout);
        }

        @Override
        public int getLayoutId() {
            return R.layout.paid_recycler_item_rank;
        }

        @Override
        public void bind(PremiumTopicEntity topic) {
            // The vertical cover is used unless its uri is empty, in which case the horizontal one
            // is used; the URL is sized for imageIv.
            ImageLoader.loadImage(ImageUrlUtils.getUrlForView(TextUtils.isEmpty(topic.image.vertical_image_uri) ? topic.image.horizontal_image_uri : topic.image.vertical_image_uri, imageIv), imageIv, 0);
            topicTitleTv.setText(topic.title);
            contentTv.setText(topic.sub_title);
            bindPrice(topic.product);
            if (topic.product != null) {
                SpannableStringBuilder buyCountSb = new SpannableStringBuilder();
                // The buyer line is the formatted bought_count followed by the reading label.
                buyCountSb.append(PriceFormatter.formatCount(topic.product.bought_count))
                        .append(ResourceUtils.getString(R.string.premium_human_reading));
                buyCountTv.setText(buyCountSb);
            }

            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.open(topic.uri, context);
                }
            });
        }

        /**
         * Shows nothing for a null product. Prices are divided by 100 and printed with two
         * decimals, so a price of 1990 reads as 19.90 after the currency icon.
         */
        private void bindPrice(PremiumProductEntity product) {
            if (product == null) {
                return;
            }
            // Multi-product topics show the lowest price followed by the premium_rise string; for
            // example, a min_product_price of 990 gives 9.90 and then that suffix.
            if (product.is_multi_products) {
                String priceStr = context.getString(R.string.icon_cny) + StringFormatUtils.format("%.2f%s", product.min_product_price / 100.f, ResourceUtils.getString(R.string.premium_rise));
                priceTv.setText(priceStr);
            } else {
                String period = PeriodFormatter.format(product.period);
                String iconCny = context.getString(R.string.icon_cny);
                StringBuilder priceSb = new StringBuilder(iconCny);
                priceSb.append(StringFormatUtils.format("%.2f", product.price / 100.f));
                // The period is appended after a slash unless it equals the permanent-period
                // string, in which case the price stands alone.
                if (!TextUtils.equals(period, ResourceUtils.getString(R.string.premium_permanent))) {
                    priceSb.append("/");
                    priceSb.append(period);
                }

                priceTv.setText(priceSb.toString());
            }
        }

    }//end RankViewHolder

}//end RankListAdapter
