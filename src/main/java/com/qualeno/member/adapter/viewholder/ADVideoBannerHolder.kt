/*
 * Binds the first entry of a resource-ad list to the inherited video banner. An entry that already
 * carries an ad list entity goes straight to bindAd. Otherwise the ad is loaded by the entry's id,
 * and the anonymous callback passes the result to the entry's own bindIvankaAd before binding it
 * to this holder.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import com.qualeno.advertisement.loader.AdLoader
import com.qualeno.advertisement.model.ad.IvankaAdListEntity
import com.qualeno.advertisement.request.IvankaAdCallback
import com.qualeno.global.banner.GlobalADVideoBannerHolder
import com.qualeno.member.model.shit.ResourceAdListEntity

class ADVideoBannerHolder(context: Context?) : GlobalADVideoBannerHolder<ResourceAdListEntity>(context) {
    override fun bindItem(entity: ResourceAdListEntity?) {
        entity?.items?.let {
            if (it.isNotEmpty()) {
                // Entries may be null; a null first entry binds nothing and requests nothing.
                it[0]?.let {
                    // Without a loaded ad, request it and bind once it arrives
                    it.ivankaAdListEntity?.let(this::bindAd)
                    ?: AdLoader.loadAd(object : IvankaAdCallback {
                        override fun bindIvankaAd(ivankaAdListEntity: IvankaAdListEntity?) {
                            it.bindIvankaAd(ivankaAdListEntity)
                            // Inside the anonymous callback, the label makes clear that bindAd is
                            // called on the outer holder.
                            this@ADVideoBannerHolder.bindAd(ivankaAdListEntity)
                        }
                    }, it.id)
                }
            }
        }
    }
}
