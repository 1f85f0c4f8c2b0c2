/*
 * Binds one ResourceImageEntity to a clickable banner row: onContentViewCreated looks up the image
 * view, and bind sets its aspect ratio, loads the image and installs a click handler. The handler
 * logs an analytics event and then routes to the entity's url with its member type attached. bind
 * relies on onContentViewCreated having run first, since it uses bannerImage without a null check.
 */
package com.qualeno.member.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.member.R;
import com.qualeno.member.model.shit.ResourceImageEntity;

public class ImageBannerViewHolder extends BaseRecycleViewHolder<ResourceImageEntity> {
    private WscnImageView bannerImage;

    public ImageBannerViewHolder(Context context) {
        super(context);
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        bannerImage = (WscnImageView) skeletonHelper.findView(R.id.img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_recycler_item_image_member;
    }

    @Override
    public void bind(final ResourceImageEntity entity) {
        bannerImage.setAspectRatio(7.66666F);
        ImageLoader.loadImage(entity.getImage(), bannerImage, 0);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on each bind, so a recycled row routes with the entity
                // it currently shows, and the event is tracked before navigation starts.
                EventTracker.trackEvent(context,"member_join","join",entity.getTraceText());
                Bundle bundle=new Bundle();
                bundle.putString("member_type",entity.getMemberType());
                UrlRouter.openWithExtras(entity.getUrl(),context,bundle);
            }
        });

    }
}
