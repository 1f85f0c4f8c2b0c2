/*
 * Feeds a list of recommended premium topics with a single row type: every item is cast to
 * PremiumTopicEntity and bound by RecommendViewHolder. Each row loads the topic image, shows its
 * title and a price label, and routes taps through UrlRouter with the topic uri. The label reads
 * as already purchased when the product is paid. Otherwise it shows the currency icon and a price
 * divided by 100 with no decimals: a starting price for multi-product topics, or a single price
 * with a period suffix.
 */
package com.qualeno.premium.sub.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.global.model.news.child.PremiumProductEntity;
import com.qualeno.global.preferences.PeriodFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R2;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity;

public class RecommendAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder cast holds because createRecommendViewHolder is the only holder factory, and
        // the item cast in bindRecommendItem expects every item to be a PremiumTopicEntity.
        bindRecommendItem((RecommendViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createRecommendViewHolder(parent,viewType);
    }

    public void bindRecommendItem(final RecommendViewHolder holder, final int position) {

        PremiumTopicEntity object = (PremiumTopicEntity) getItem(position);
        holder.bindData(object);
    }

    public RecommendViewHolder createRecommendViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored; every row uses the same holder.
        return new RecommendViewHolder(parent.getContext());
    }

    static class RecommendViewHolder extends BaseViewHolder<PremiumTopicEntity> {

        @BindView(R2.id.imageIv)
        WscnImageView imageIv;
        @BindView(R2.id.titleTv)
        TextView titleTv;
        @BindView(R2.id.payPriceTv)
        TextView payPriceTv;

        RecommendViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return ResourceIds.Layout.paid_recycler_item_recommend;
        }

        @Override
        public void bindData(final PremiumTopicEntity object) {

            // With no image object, the image view shows the placeholder.
            if(object.image!=null) {
                String imageUrl = object.image.vertical_image_uri;

                // Wide image views use the horizontal image.
                if(imageIv.getLayoutParams().width > DensityUtils.dp2px(85.0f)){
                    imageUrl= object.image.horizontal_image_uri;
                }
                ImageLoader.loadImage(ImageUrlUtils.getSizedUrl(imageUrl,imageIv),imageIv, ResourceIds.Mipmap.wscn_default_placeholder);
            } else {
                ImageLoader.loadImage(null, imageIv, ResourceIds.Mipmap.wscn_default_placeholder);
            }

            titleTv.setText(object.title);
            bindPrice(object);

            // The listener is reset on every bind, so a recycled row opens the uri of the topic it
            // now shows.
            itemView.setOnClickListener(v-> UrlRouter.navigate(object.uri, context));
        }

        private void bindPrice(final PremiumTopicEntity object) {

            final PremiumProductEntity product = object.product;

            // A paid product takes precedence over any price. A null product gets the yellow
            // colour, but bindProductPrice sets no text for it, so the view keeps whatever text it
            // had.
            if (product != null && product.is_paid) {
                payPriceTv.setTextColor(Color.parseColor("#00C2D3"));
                payPriceTv.setText(ResourceUtils.getString(ResourceIds.StringRes.premium_already_purchased));
                return;
            }

            payPriceTv.setTextColor(ContextCompat.getColor(context, ResourceIds.Color2.paid_yellow));
            bindProductPrice(product);
        }

        private void bindProductPrice(PremiumProductEntity product) {
            if (product != null) {

                if(product.is_multi_products){
                    String icon_text = ResourceUtils.getString(ResourceIds.StringRes.premium_rise);
                    // The minimum price is divided by 100 and shown with no decimal places, and
                    // then the premium_rise text is appended; for example, 1990 becomes 19.9
                    // before the %.0f pattern drops the decimals.
                    String money = StringFormatUtils.format("%.0f%s", product.min_product_price / 100f, icon_text);

                    String iconCny = context.getString(ResourceIds.StringRes.icon_cny);
                    payPriceTv.setText(iconCny+money);
                }else {
                    String period = PeriodFormatter.format(product.period);
                    String price_text = StringFormatUtils.format("%.0f", product.price / 100f);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(price_text);
                    // The slash and period are added unless the formatted period equals the
                    // premium_permanent string; for example, a price of 3000 gives 30, then 30, a
                    // slash and the period text.
                    if(!TextUtils.equals(period, ResourceUtils.getString(ResourceIds.StringRes.premium_permanent))) {
                        stringBuilder.append("/").append(period);
                    }

                    String iconCny = context.getString(ResourceIds.StringRes.icon_cny);
                    payPriceTv.setText(iconCny+stringBuilder.toString());
                }

            }
        }
    }
}
