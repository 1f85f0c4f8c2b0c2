/*
 * Shows banner entries in a RecyclerView, each row an image with a title and a summary line. Each
 * entry is bound by its resource_type: "ad" entries take their content from an attached ad list
 * entity, possibly through an observer once that content arrives, and every other type is treated
 * as a topic. The holder is also the ad callback, so bindData fills the same views the topic path
 * fills. A tap on the image opens either the topic's uri or the ad's landing page.
 */
package com.qualeno.premium.sub.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.model.paytab.PremiumAdEntity;
import com.qualeno.premium.sub.model.paytab.PremiumBannerEntity;
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity;

public class CarouselAdapter extends HeaderFooterAdapter<PremiumBannerEntity, RecyclerView
        .ViewHolder> {

    public CarouselAdapter() {
        // Paging is marked finished up front; BannerRequest fetches the carousel with no cursor
        // parameter, so there are no further pages.
        setLoadMoreFinished(true);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        return createCarouselViewHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only ever returns a CarouselViewHolder.
        bindItem((CarouselViewHolder) holder, position);
    }

    public void bindItem(CarouselViewHolder holder, int position) {
        PremiumBannerEntity item = getItem(position);
        holder.bind(item);
    }

    /**
     * viewType is ignored, so every row uses the same holder and layout.
     */
    public CarouselViewHolder createCarouselViewHolder(ViewGroup parent, int viewType) {
        return new CarouselViewHolder(parent.getContext());
    }

    /**
     * Implements the ad BindCallback so an ad entity can push its content back into this row
     * through bindData.
     */
    static class CarouselViewHolder extends BaseRecycleViewHolder<PremiumBannerEntity> implements IvankaAdListEntity.BindCallback {

        @BindView(R2.id.imageIv)
        WscnImageView imageIv;
        @BindView(R2.id.summaryTv)
        TextView summaryTv;
        @BindView(R2.id.titleTv)
        TextView titleTv;

        public CarouselViewHolder(Context context) {
            super(context);
            // The @BindView fields are null until this runs, so it must come before any use of
            // imageIv, summaryTv or titleTv.
            ButterKnife.bind(this, itemView);
            imageIv.getLayoutParams();

        }

        @Override
        public int getLayoutId() {
            return R.layout.paid_recycler_item_layout;
        }

        @Override
        public void bind(PremiumBannerEntity data) {
            // TextUtils.equals is null-safe, so an entry with no resource_type goes down the topic
            // branch.
            if (TextUtils.equals(data.resource_type, "ad")) {
                Log.i("premium", data.resource_type);
                bindAdEntity(data);
            } else {
                bindTopicEntity(data);
            }
        }

        private void bindTopicEntity(PremiumBannerEntity data) {
            // The cast relies on the parser giving every non-"ad" entry a PremiumTopicEntity,
            // which ResourceParser does for both "topic" and unknown types.
            PremiumTopicEntity topicEntity = (PremiumTopicEntity) data.resource;
            if (topicEntity.image != null) {
                // The url comes from the horizontal and vertical image uris via firstNonEmpty and
                // is resized to the screen width; with no image object the previous picture stays
                // on a reused row.
                ImageLoader.load(ImageUrlUtils.resizeUrl(StringFormatUtils.firstNonEmpty(new String[]{topicEntity.image.horizontal_image_uri,
                        topicEntity.image.vertical_image_uri}), DensityUtils.getScreenWidth(), 0), imageIv, 0);
            }
            summaryTv.setText(topicEntity.sub_title);
            titleTv.setText(topicEntity.title);
            // Gravity is set on every bind because rows are reused and the ad path right-aligns
            // the summary; without this, a former ad row would keep right-aligned text.
            summaryTv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            Log.i("premium",data.resource_type+"  title = "+topicEntity.title);
            // Replaces any ad click listener a reused row may still carry.
            imageIv.setOnClickListener(v -> onTopicClick(topicEntity,v));
        }

        private void onTopicClick(PremiumTopicEntity topicEntity, View v) {
            UrlRouter.open(topicEntity.uri, context);
        }

        private void bindAdEntity(PremiumBannerEntity data) {
            PremiumAdEntity ad = (PremiumAdEntity) data.resource;
            // The listener is set before the content arrives so the row reacts at once;
            // openAdLanding ignores taps while the ad content is still null.
            setAdClickListener(ad);
            // Observers from an earlier bind are dropped before a new one may be registered below.
            ad.unregisterAll();
            // the ad content may still be loading; bind once it arrives
            if (ad.ivankaAdEntity == null) {
                ad.registerDataSetObserver(() -> rebindAd(ad));
            } else {
                bindIvankaAd(ad);
            }
        }

        /**
         * Runs from the observer once the ad content has arrived.
         */
        private void rebindAd(PremiumAdEntity premiumAdEntity) {
            bindIvankaAd(premiumAdEntity);

        }

        private void bindIvankaAd(PremiumAdEntity ad) {
            // Any exception from the ad binding is printed and swallowed, so a bad ad leaves the
            // row showing whatever it had rather than ending the list.
            try {
                ad.ivankaAdEntity.bindAdEntity(this, ad);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void onAdClick(PremiumAdEntity premiumAdEntity, View v) {
            openAdLanding(premiumAdEntity);
        }

        private void setAdClickListener(PremiumAdEntity premiumAdEntity) {
            imageIv.setOnClickListener(v -> onAdClick(premiumAdEntity, v));

        }

        private void openAdLanding(PremiumAdEntity premiumAdEntity) {
            // Taps before the ad content has loaded do nothing.
            if (premiumAdEntity.ivankaAdEntity != null) {
                IvankaAdEntity entity = premiumAdEntity.ivankaAdEntity.getIvankaAdEntity();
                entity.onClick();
                String url = entity.getLandingUri();
                // The external browser is used only when the ad asks for it and the context is an
                // Activity, which openBrowser takes; otherwise the url goes through UrlRouter.
                if (entity.landing_browser && context instanceof Activity) {
                    ActivityNavigator.openBrowser((Activity) context, url);
                } else {
                    UrlRouter.open(url, context);
                }
            }
        }

        /**
         * Called back by the ad list entity from bindIvankaAd; it fills the same three views the
         * topic path uses.
         */
        @Override
        public void bindData(IvankaAdListEntity ivankaAdListEntity) {
            IvankaAdEntity entity = ivankaAdListEntity.getIvankaAdEntity();

            String summary = "";
            // An empty or null tag name falls back to the premium_advertisement string resource.
            if (TextUtils.isEmpty(entity.getTagDisplayName())) {
                summary = ResourceUtils.getString(R.string.premium_advertisement);
            } else {
                summary = entity.getTagDisplayName();
            }
            summaryTv.setText(summary);
            // Right-aligned here and left-aligned in the topic path; each path sets its own
            // gravity because holders are reused across both types.
            summaryTv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            titleTv.setText(entity.title);
            // Only the ad's first image resource is shown, resized to the screen width like topic
            // images.
            ImageLoader.load(ImageUrlUtils.resizeUrl(entity.getFirstImageResource().uri, DensityUtils.getScreenWidth(), 0), imageIv, 0);
        }
    }
}
