/*
 * Renders an ad in the premium list as a full-width image with a tag label. bind unwraps either a
 * direct AdEntity or a PremiumTabSubEntity that holds a PremiumAdEntity. It then asks the matching
 * ad object to bind, with this holder as the BindCallback. bindData receives an IvankaAdListEntity
 * and uses its ad to set the image ratio, the tag text, the image and a click action. The click
 * action reports the ad click and then opens the landing uri.
 */
package com.qualeno.premium.sub.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.qualeno.advertisement.model.ad.AdEntity
import com.qualeno.advertisement.model.ad.IvankaAdListEntity
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.premium.R
import com.qualeno.premium.sub.model.PremiumTabSubEntity
import com.qualeno.premium.sub.model.paytab.PremiumAdEntity
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity
import kotlinx.android.synthetic.main.paid_recycler_item_ad_master.view.*

class PremiumAdMasterViewHolder(context:Context):BaseRecycleViewHolder<PremiumResourceEntity>(context),IvankaAdListEntity.BindCallback {

    override fun getLayoutId(): Int {
        return R.layout.paid_recycler_item_ad_master
    }

    override fun bind(model: PremiumResourceEntity){
        // The checks run in order, and an entity of any other type leaves the row unbound.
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
        // Nothing is changed when no ad is attached, so a recycled row keeps its old image, tag
        // and click listener.
        if (ivankaAdEntity != null) {
            val image=ivankaAdEntity.firstImageResource
            // The ratio comes from the first image resource. For example, 1080 by 540 gives 2.0,
            // so the image is twice as wide as it is tall.
            itemView.imageIv.aspectRatio = image.w * 1.0f / image.h
            // The image is requested at the full screen width in pixels, with 0 passed as the
            // height.
            val url=ImageUrlUtils.resize(image.uri, DensityUtils.screenWidth(),0)
            // An empty or null tagDisplayName falls back to the wall_global_ad_text string
            // resource. Any other value is shown exactly as it is.
            val tagText=if(TextUtils.isEmpty(ivankaAdEntity.tagDisplayName)) ResourceUtils.getString(R.string.wall_global_ad_text) else ivankaAdEntity.tagDisplayName
            itemView.tagLayout.text=tagText
            ImageLoader.load(url, itemView.imageIv, R.mipmap.wscn_default_placeholder)
            itemView.setOnClickListener {
                // The click is reported first. When landing_browser is true, the landing uri goes
                // to ActivityNavigator.open, which requires the holder's context to be an
                // Activity. Otherwise it goes to UrlRouter.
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
