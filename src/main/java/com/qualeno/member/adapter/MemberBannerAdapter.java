/*
 * Lists banner ads, each shown as a rounded image with an optional tag label. Binding a holder
 * either draws an ad entity that already has resources, or asks AdLoader to load the ad by id and
 * passes the holder as the callback whose bindIvankaAd draws it. Drawing records an impression and
 * sets a click handler that reports the click and opens the landing address in a browser or
 * through the in-app router.
 */
package com.qualeno.member.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.advertisement.loader.AdLoader;
import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.advertisement.request.IvankaAdCallback;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.member.R;

public class MemberBannerAdapter extends HeaderFooterAdapter {

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindBannerItem((MemberBannerHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createBannerHolder(parent, viewType);
    }

    static class MemberBannerHolder extends BaseRecycleViewHolder<AdEntity> implements IvankaAdCallback {
        private WscnImageView imageView;
        private TextView tagView;

        public MemberBannerHolder(Context context) {
            super(context);
            imageView = itemView.findViewById(R.id.imageView);
            tagView = itemView.findViewById(R.id.tvTag);
        }

        @Override
        public int getLayoutId() {
            return R.layout.member_recycler_item_image;
        }

        @Override
        public void bindIvankaAd(IvankaAdListEntity ivankaAdListEntity) {
            final IvankaAdEntity ivankaAdEntity = ivankaAdListEntity.getIvankaAdEntity();
            // Expects at least one resource; only the first one's URI is shown.
            ImageLoader.loadRoundedImage(ImageUrlUtils.buildImageUrl(ivankaAdEntity.resources.get(0).uri, imageView),
                    imageView, 0, DensityUtils.dp2px(5.0f));
            // Reported on every call, so rebinding a recycled holder to the same ad reports it
            // again.
            ivankaAdEntity.onImpression();
            itemView.setOnClickListener(view -> onIvankaAdClicked(ivankaAdEntity, view));
            String tag = ivankaAdEntity.getTagDisplayName();
            // An empty or null tag hides the label, so a reused holder does not keep the previous
            // ad's tag.
            if (TextUtils.isEmpty(tag)) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setText(tag);
                tagView.setVisibility(View.VISIBLE);
            }
        }

        private void onIvankaAdClicked(IvankaAdEntity entity, View view) {
            entity.onClick();
            String landingUri = entity.getLandingUri();
            if (entity.landing_browser) {
                // The holder's context must be an Activity on this path, or the cast throws.
                ActivityNavigator.openInBrowser((Activity) context, landingUri);
            } else {
                UrlRouter.route(landingUri, context);
            }
        }

        @Override
        public void bind(AdEntity data) {
            final IvankaAdEntity ivankaAdEntity = data.getIvankaAdEntity();
            // Either missing piece sends the request through AdLoader instead of drawing now.
            if (ivankaAdEntity == null || ivankaAdEntity.resources == null) {
                AdLoader.loadAd(this, data.id);
            } else {
                bindIvankaAd(data.getIvankaAdListEntity());
            }
        }
    }

    public void bindBannerItem(MemberBannerHolder holder, int position) {
        // The raw item must be an AdEntity, or the cast throws ClassCastException.
        holder.bind((AdEntity) getRawItem(position));
    }

    public MemberBannerHolder createBannerHolder(ViewGroup parent, int viewType) {
        return new MemberBannerHolder(parent.getContext());
    }
}
