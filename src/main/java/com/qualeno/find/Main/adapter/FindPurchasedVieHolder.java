/*
 * Renders a horizontal strip of purchased premium topics inside a larger list. The outer holder
 * takes a PremiumTopicListEntity, hides itself when no unexpired item is found, and otherwise
 * hands the results to RecommendAdapter. The adapter sizes each item's image from the screen width
 * and the item count. Each RecommendViewHolder fills in the title, subtitle, cover image and a
 * click route, plus a label built from the product's period and end time.
 */
package com.qualeno.find.Main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.widget.SpaceItemDecoration;
import com.qualeno.find.AppResources;
import com.qualeno.find.Main.model.PremiumTopicEntity;
import com.qualeno.find.Main.model.PremiumTopicListEntity;
import com.qualeno.global.model.purchased.ProductEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.DateUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.router.NavigationRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

import java.util.ArrayList;
import java.util.List;

public class FindPurchasedVieHolder extends BaseViewHolder<PremiumTopicListEntity> {
    @BindView(AppResources.identifier.recyclerView)
    CustomRecycleView recyclerView;
    private RecommendAdapter recommendAdapter;

    public FindPurchasedVieHolder(Context context) {
        super(context);
        ButterKnife.bind(this, mRootView);
        // The adapter is created once per holder and reused for every bindData call.
        recommendAdapter = new RecommendAdapter();
        recyclerView.setIsEndless(false);
        recyclerView.setFocusable(false);
        // This 12dp gap matches itemSpacing in RecommendAdapter, which the width formulas
        // subtract.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(12.0F)));
        recyclerView.setLayoutManager(new RVLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(recommendAdapter);

    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.find_view_purchased;
    }

    @Override
    public void bindData(PremiumTopicListEntity obj) {
        //过滤过期已购商品
        List<PremiumTopicEntity> list = new ArrayList<>();
        // The holder is shown when at least one result has product.is_expired false. A result
        // whose product is null throws NullPointerException here.
        for (PremiumTopicEntity item : obj.getResults()) {
            if (!item.product.is_expired) {
                list.add(item);
            }
        }
        if (!list.isEmpty()) {
            recommendAdapter.setData(obj.getResults());
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    public static class RecommendAdapter extends BaseRecyclerAdapter {
        /**
         * Available row width in pixels, read once when the adapter is built; itemSpacing is the
         * gap between images.
         */
        private final int contentWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(30.0F);
        private final int itemSpacing = DensityUtils.dp2px(12.0F);

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindRecommendItem((RecommendViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int type) {
            return createRecommendHolder(parent, type);
        }

        /**
         * Chooses the image width and text layout for each position before binding. With
         * contentWidth 990 and itemSpacing 36, one item gets (990 - 0) / 2 = 495 and two items
         * each get (990 - 36) / 2 = 477; both cases show the subtitle and one title line. When
         * getDataCount() is at most 3, position 0 gets (990 - 36 × (getItemCount() - 1)) / 2, for
         * example 459 with three items. All other items get (990 - 108) / 4 = 220 after integer
         * division, with the subtitle hidden and two title lines.
         */
        public void bindRecommendItem(RecommendAdapter.RecommendViewHolder holder, int position) {
            ViewGroup.LayoutParams layoutParams = holder.imageIv.getLayoutParams();
            if (getItemCount() <= 2) {
                layoutParams.width = (contentWidth - itemSpacing * (getItemCount() - 1)) / 2;
                holder.subTitleTv.setVisibility(View.VISIBLE);
                holder.titleTv.setLines(1);
            } else if (getDataCount() <= 3 && position < 1) {
                layoutParams.width = (contentWidth - itemSpacing * (getItemCount() - 1)) / 2;
                holder.subTitleTv.setVisibility(View.VISIBLE);
                holder.titleTv.setLines(1);
            } else {
                layoutParams.width = (contentWidth - itemSpacing * 3) / 4;
                holder.subTitleTv.setVisibility(View.GONE);
                holder.titleTv.setLines(2);
            }
            // Layout params are reset on every bind because recycled holders keep the width from
            // their last position.
            holder.imageIv.setLayoutParams(layoutParams);
            holder.bindData((PremiumTopicEntity) getItem(position));
        }

        public RecommendViewHolder createRecommendHolder(ViewGroup parent, int type) {
            return new RecommendViewHolder(parent.getContext());
        }

        static class RecommendViewHolder extends BaseViewHolder<PremiumTopicEntity> {
            @BindView(AppResources.identifier.imageIv)
            WscnImageView imageIv;
            @BindView(AppResources.identifier.titleTv)
            TextView titleTv;
            @BindView(AppResources.identifier.subTitleTv)
            TextView subTitleTv;
            @BindView(AppResources.identifier.payPriceTv)
            TextView payPriceTv;

            RecommendViewHolder(Context context) {
                super(context);
                ButterKnife.bind(this, mRootView);
            }

            @Override
            public int getLayoutId() {
                return AppResources.LayoutRes.find_recycle_item_premium_topic;
            }

            @Override
            public void bindData(PremiumTopicEntity obj) {
                // With no image object, a recycled holder keeps its previous image. When an image
                // is present, the vertical URI is preferred, and the horizontal one is used only
                // when the vertical is null or empty.
                if (obj.image != null) {
                    String url = ImageUrlUtils.resizeUrl(TextUtils.isEmpty(obj.image.vertical_image_uri) ?
                            obj.image.horizontal_image_uri : obj.image.vertical_image_uri, imageIv);
                    ImageLoader.loadImage(url, imageIv, AppResources.MipmapRes.wscn_default_placeholder);
                }
                titleTv.setText(obj.title);
                subTitleTv.setText(obj.sub_title);
                updatePayPrice(obj);
                itemView.setOnClickListener(v -> NavigationRouter.open(obj.uri, mContext));
            }

            /**
             * Sets the badge text and colour. A period of -1 means a permanent purchase. Otherwise
             * end_time_timestamp is in seconds, as the × 1000 comparison with currentTimeMillis
             * shows, and an end time already passed shows the expired text.
             */
            private void updatePayPrice(PremiumTopicEntity obj) {
                ProductEntity productEntity = obj.product;
                long expired_time = productEntity.end_time_timestamp;
                payPriceTv.setVisibility(View.VISIBLE);
                if (productEntity.period == -1) {
                    payPriceTv.setText(ResourceUtils.getString(AppResources.StringRes.find_forever_text));
                    payPriceTv.setTextColor(ContextCompat.getColor(mContext, AppResources.ColorRes.day_mode_text_color_ce3b3b));
                } else {
                    if (System.currentTimeMillis() >= expired_time * 1000) {
                        payPriceTv.setText(ResourceUtils.getString(AppResources.StringRes.find_expired_text));
                        payPriceTv.setTextColor(ContextCompat.getColor(mContext, AppResources.ColorRes.day_mode_color_e62e2e));
                    } else {
                        // The int cast truncates the remaining days, so 2.7 shows as 2 plus the
                        // day suffix; anything under 1 replaces the text with the today message.
                        double duration = DateUtils.getRemainingDays(expired_time);
                        String text = String.valueOf((int) duration) + ResourceUtils.getString(AppResources.StringRes.find_day_of_expired);
                        if (duration < 1) {
                            text = ResourceUtils.getString(AppResources.StringRes.find_today_of_expired);
                        }
                        payPriceTv.setText(text);
                        payPriceTv.setTextColor(ContextCompat.getColor(mContext, AppResources.ColorRes.day_mode_text_color_ce3b3b));
                    }
                }
            }

        }
    }
}
