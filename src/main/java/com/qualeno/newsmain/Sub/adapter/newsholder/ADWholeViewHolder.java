/*
 * Shows a full-width image ad in the news list and opens its landing page on tap. bind hands this
 * holder to the ad list entity as its BindCallback, and bindData does the drawing. It sets the
 * image height from the ad image's aspect ratio at screen width, loads the image, and installs a
 * click handler that notifies the ad before navigating.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.advertisement.model.ad.child.ResourceEntity;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.R2;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceAdEntity;

public class ADWholeViewHolder extends BaseRecycleViewHolder<NewsEntity> implements IvankaAdListEntity.BindCallback {
    @BindView(R2.id.imageIv)
    WscnImageView imageIv;

    public ADWholeViewHolder(Context context) {
        super(context);
        // Binding after super makes contentLayout available; the generated view binding fills
        // imageIv.
        ButterKnife.bind(this, contentLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_recycler_item_ad_whole;
    }

    @Override
    public void bind(NewsEntity data) {
        this.data = data;
        ResourceAdEntity adEntity = (ResourceAdEntity) data.getResource();
        IvankaAdListEntity iAdEntity = adEntity.getIvankaAdEntity();
        // If there is no ad list entity, nothing is drawn.
        if (iAdEntity != null) {
            iAdEntity.bindAdEntity(this, adEntity);
        }
    }

    @Override
    public void bindData(IvankaAdListEntity data) {
        IvankaAdEntity entity = data.getIvankaAdEntity();
        // A null ad leaves the previous image and click handler in place.
        if (entity != null) {
            final IvankaAdEntity adEntity = entity;
            ResourceEntity resourceEntity = adEntity.getFirstImageResource();
            ViewGroup.LayoutParams layoutParams = imageIv.getLayoutParams();
            // The height scales the image to screen width: a 750×300 image on a 1080px-wide screen
            // gives 300/750 × 1080 = 432px.
            layoutParams.height = (int) (((1.0f * ((float) resourceEntity.h)) / ((float) resourceEntity.w)) * DensityUtils.getScreenWidth());
            imageIv.setLayoutParams(layoutParams);
            ImageLoader.loadImage(ImageUrlUtils.forSize(resourceEntity.uri, DensityUtils.getScreenWidth(), 0), imageIv, R.mipmap.wscn_default_placeholder);
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openLanding(adEntity, view);
                }
            });
        }
    }

    private void openLanding(IvankaAdEntity adEntity, View view) {
        adEntity.onClick();
        String uri = adEntity.getLandingUri();
        // landing_browser chooses an external browser, which needs an Activity context; otherwise
        // the app's url router handles the uri.
        if (adEntity.landing_browser) {
            ActivityNavigator.openInBrowser((Activity) this.context, uri);
        } else {
            UrlRouter.open(uri, context);
        }
    }
}
