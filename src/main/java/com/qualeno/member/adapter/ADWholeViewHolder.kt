/*
 * Renders a full-width image ad row, using an ad already attached to the row's data or asking
 * AdLoader to fetch one. Because the holder is itself the IvankaAdCallback, both paths end in
 * bindIvankaAd. That method sizes the image view to the screen width, loads an image URL sized to
 * that width, and installs a click listener. The listener records the ad click, then opens the
 * landing URI in a browser or through the app's router.
 */
package com.qualeno.member.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import com.qualeno.advertisement.model.ad.IvankaAdListEntity
import com.qualeno.advertisement.request.IvankaAdCallback
import com.qualeno.advertisement.resource.AdLoader
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.model.shit.ResourceAdListEntity
import com.qualeno.newsmain.R

class ADWholeViewHolder(context: Context?) : BaseRecycleViewHolder<ResourceAdListEntity>(context),
        IvankaAdCallback {
    override fun getLayoutId(): Int {
        return R.layout.news_recycler_item_ad_whole
    }

    /**
     * Only the first item of the row's ad list is used; a null content, null list or empty list
     * returns early and leaves a recycled view showing its previous ad.
     */
    override fun bind(content: ResourceAdListEntity?) {
        var entity = content?.items?.firstOrNull()
        if (entity == null) return

        // Without a preloaded ad, the holder passes itself as the callback, so the fetched result
        // arrives later through bindIvankaAd.
        if (entity.ivankaAdListEntity != null && entity.ivankaAdListEntity.ivankaAdEntity != null) {
            bindIvankaAd(entity.ivankaAdListEntity)
        } else {
            AdLoader.loadAndBind(this, entity.id)
        }
    }

    override fun bindIvankaAd(ivankaAdListEntity: IvankaAdListEntity) {
        ivankaAdListEntity.ivankaAdEntity?.let { adEntity ->
            val firstImageResource = adEntity.firstImageResource

            val imageView = itemView.findViewById<WscnImageView>(R.id.imageIv)

            // The height below uses 1.0f so the ratio is a float division: a 600-wide, 300-high
            // image on a 1080-pixel screen gives 1.0 * 300 / 600 * 1080 = 540 pixels, where
            // integer division would give 0.
            val layoutParams = imageView.layoutParams

            // scale the height to the screen width, keeping the image's aspect ratio
            layoutParams.height = (1.0f * firstImageResource.h / firstImageResource.w * DensityUtils.getScreenWidth()).toInt()

            imageView.layoutParams = layoutParams


            // The image is requested at the screen width, the same width the height calculation
            // assumes; the placeholder shows until it loads.
            val url = ImageUrlUtils.getSizedUrl(firstImageResource.uri,
                    DensityUtils.getScreenWidth(), 0)
            ImageLoader.loadImage(url, imageView, R.mipmap.wscn_default_placeholder)


            // The listener is replaced on every bind, so a recycled row acts only on the ad it
            // currently shows.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The ad's own click handling runs before navigation; the browser path casts
                    // context to Activity.
                    adEntity.onClick()
                    val landingUri = adEntity.getLandingUri()
                    if (adEntity.landing_browser) {
                        ActivityNavigator.openInBrowser(context as Activity, landingUri)
                    } else {
                        UrlRouter.route(landingUri, context)
                    }
                }

            })
        }
    }
}
