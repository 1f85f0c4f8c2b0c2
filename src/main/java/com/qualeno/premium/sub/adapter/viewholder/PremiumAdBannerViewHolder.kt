/*
 * Shows an ad as one image sized to the full screen width. bind accepts two shapes of item. The
 * first is an AdEntity, which is bound through its ivankaAdListEntity. The second is a
 * PremiumTabSubEntity whose resource is a PremiumAdEntity, which is bound through its
 * ivankaAdEntity. Both pass this holder as the BindCallback. bindData is the callback side: it
 * draws the image and sets the click action from the IvankaAdListEntity it receives. Any other
 * entity type binds nothing.
 */
package com.qualeno.premium.sub.adapter.viewholder

import android.app.Activity
import android.content.Context
import com.qualeno.advertisement.model.ad.AdEntity
import com.qualeno.advertisement.model.ad.IvankaAdListEntity
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.premium.R
import com.qualeno.premium.sub.model.PremiumTabSubEntity
import com.qualeno.premium.sub.model.paytab.PremiumAdEntity
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity
import kotlinx.android.synthetic.main.paid_recycler_item_ad_banner.view.*

class PremiumAdBannerViewHolder(context:Context):BaseRecycleViewHolder<PremiumResourceEntity>(context),IvankaAdListEntity.BindCallback{

    override fun getLayoutId(): Int {
        return R.layout.paid_recycler_item_ad_banner
    }

    // The is-checks pick the branch. For a tab entity, the cast to PremiumAdEntity is safe, so
    // another resource type quietly binds nothing.
    override fun bind(model: PremiumResourceEntity) {
        if(model.entity is AdEntity){
            val entity=model.entity as? AdEntity
            entity?.ivankaAdListEntity?.bindAdEntity(this,entity)
        }else if(model.entity is PremiumTabSubEntity){
            val entity=(model.entity as? PremiumTabSubEntity)?.resource as? PremiumAdEntity
            entity?.ivankaAdEntity?.bindAdEntity(this,entity)
        }
    }


    override fun bindData(ivankaAdListEntity: IvankaAdListEntity?) {
        val ivankaAdEntity=ivankaAdListEntity?.ivankaAdEntity
        // A null list entity or ad leaves the view as it was, with no image and no new listener.
        if (ivankaAdEntity != null) {
            val image=ivankaAdEntity.firstImageResource
            // The view's ratio is width over height of the first image. For example, a 750 by 300
            // image gives 2.5, so the banner is 2.5 times wider than it is tall.
            itemView.img.aspectRatio = image.w * 1.0f / image.h
            val url=ImageUrlUtils.resize(image.uri, DensityUtils.screenWidth(),0)
            ImageLoader.load(url, itemView.img, R.mipmap.wscn_default_placeholder)
            itemView.setOnClickListener {
                // The ad's onClick runs before navigation. landing_browser selects
                // ActivityNavigator.open, which casts the context to Activity, while UrlRouter
                // handles every other case.
                ivankaAdEntity.onClick()
                val landingUri = ivankaAdEntity.landingUri
                if (ivankaAdEntity.landing_browser) {
                    ActivityNavigator.open(context as Activity, landingUri)
                } else {
                    UrlRouter.open(landingUri, context)
                }
            }
        }
    }


}
