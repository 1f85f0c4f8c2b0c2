/*
 * Shows the first ad of a resource-ad list item as a single image banner. bind uses the ad already
 * held by the first item when there is one; otherwise it asks AdLoader to load it by the item's id
 * and passes this holder as the IvankaAdCallback, so bindIvankaAd runs once the ad arrives.
 * bindIvankaAd records an impression, sizes and loads the image, and sets a click handler that
 * reports the click and then opens the landing URI.
 */
package com.qualeno.member.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.view.View
import com.qualeno.advertisement.loader.AdLoader
import com.qualeno.advertisement.model.ad.IvankaAdListEntity
import com.qualeno.advertisement.request.IvankaAdCallback
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R
import com.qualeno.member.model.shit.ResourceAdListEntity

class ADBannerViewHolder(context: Context) : BaseRecycleViewHolder<ResourceAdListEntity>(context), IvankaAdCallback {

    override fun getLayoutId(): Int = R.layout.member_recycler_ad_banner

    override fun bind(entity: ResourceAdListEntity) {
        // Bind the ad if it is already loaded, otherwise request it
        entity.items?.firstOrNull()?.let {
            // takeIf keeps the list entity only when it holds an ad entity, so a list entity whose
            // ad is null falls through to the loader just like a missing one.
            it.ivankaAdListEntity?.takeIf {
                it.ivankaAdEntity != null
            }?.let {
                bindIvankaAd(it)
            }?:AdLoader.loadAd(this, it.id)
        }
    }

    override fun bindIvankaAd(ivankaAdListEntity: IvankaAdListEntity) {
        val entity = ivankaAdListEntity.ivankaAdEntity
        // If the ad entity or its first image resource is null, the method does nothing:
        // visibility, image and click handler are all left as they were.
        entity?.let { adEntity ->
            adEntity.firstImageResource?.let { imgResource ->
                adEntity.onImpression()

                itemView.visibility = View.VISIBLE
                val img = itemView.findViewById<WscnImageView>(R.id.img)
                // The ratio is width over height as a float, so a 750 by 300 image gives 2.5.
                img.aspectRatio = imgResource.w *1.0f/ imgResource.h
                val imageUrl = ImageUrlUtils.buildUrl(imgResource.uri, DensityUtils.getScreenDensity(), 0)
                ImageLoader.load(imageUrl, img, R.mipmap.wscn_default_placeholder)
                itemView.setOnClickListener {
                    adEntity.onClick()
                    val landingUri = adEntity.landingUri
                    // With landing_browser set, the context is cast to Activity for
                    // ActivityNavigator; otherwise UrlRouter routes the URI with the plain
                    // context.
                    if (adEntity.landing_browser) {
                        ActivityNavigator.navigate(context as Activity, landingUri)
                    } else {
                        UrlRouter.route(landingUri, context)
                    }
                }
            }
        }
    }
}
