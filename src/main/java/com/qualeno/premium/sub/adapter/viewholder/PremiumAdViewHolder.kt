/*
 * Shows one premium-list ad as a single image row. bind uses the ad already attached to an
 * UnpaidPremiumAdsEntity when it has a first image. Otherwise it asks AdLoader for the ad by the
 * first ad's id and finishes in the callback. Both paths end in bindAd(IvankaAdEntity?), which
 * sizes and loads the image, records an impression and makes a row click record a click and open
 * the landing URI.
 */
package com.qualeno.premium.sub.adapter.viewholder

import android.app.Activity
import android.content.Context
import com.qualeno.advertisement.loader.AdLoader
import com.qualeno.advertisement.model.ad.IvankaAdEntity
import com.qualeno.advertisement.model.ad.IvankaAdListEntity
import com.qualeno.advertisement.request.IvankaAdCallback
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.premium.R
import com.qualeno.premium.sub.anchor.AdapterItem
import com.qualeno.premium.sub.model.UnpaidPremiumAdsEntity

/**
 * aspectRatio goes to the image view, and the four padding values are applied on every
 * bindAd(IvankaAdEntity?) call, even when the ad has no image.
 */
data class PremiumAdViewHolder(val context: Context, val aspectRatio: Float, val leftpadding: Int, val topPadding: Int, val rightPadding: Int, val bottomPadding: Int) : BaseRecycleViewHolder<AdapterItem>(context) {
    override fun getLayoutId(): Int {
        return R.layout.paid_item_premium_ad
    }

    override fun bind(item: AdapterItem) {
        // Items of any other type leave the row unchanged.
        if (item is UnpaidPremiumAdsEntity) {

            if (item.adListEntity?.firstAdEntity?.ivankaAdEntity?.firstImageResource != null) {
                bindAd(item.adListEntity?.firstAdEntity?.ivankaAdEntity)
            } else {
                val callback = object : IvankaAdCallback {
                    override fun bindIvankaAd(entity: IvankaAdListEntity) {
                        bindAd(entity.ivankaAdEntity)
                    }
                }
                // The row is only filled once the callback delivers an entity.
                AdLoader.loadIvankaAd(callback, item.adListEntity?.firstAdEntity?.id)

            }

        }
    }


    /** An ad row's item (UnpaidPremiumAdsEntity), bound as the list binds it. */
    fun bindAd(item: AdapterItem?) {
        item?.let { bind(it) }
    }

    fun bindAd(adEntity: IvankaAdEntity?) {
        var wsImageView = itemContentView as WscnImageView
        wsImageView.setPadding(leftpadding, topPadding, rightPadding, bottomPadding)
        // Without an image only the padding is applied, with no image load, impression or click
        // handler.
        if (adEntity != null && adEntity.firstImageResource != null) {
            // The image is requested at screen width with 0 passed for height, and the aspect
            // ratio set next gives the row its shape.
            var imageUrl = ImageUrlUtils.resizeUrl(adEntity.firstImageResource?.uri, DensityUtils.getScreenWidth(), 0)
            wsImageView.aspectRatio = aspectRatio
            ImageLoader.loadImage(imageUrl, wsImageView, 0)
            adEntity.onImpression()
            // The click is recorded before navigating; landing_browser chooses between an external
            // browser and the in-app router.
            itemView.setOnClickListener {
                adEntity.onClick()
                // the holder's base context, not the data class property
                if (adEntity.landing_browser) {
                    ActivityNavigator.openBrowser((super@PremiumAdViewHolder.context as Activity), adEntity.landingUri)
                } else {
                    UrlRouter.route(adEntity.landingUri, super@PremiumAdViewHolder.context)
                }
            }
        }
    }

}
