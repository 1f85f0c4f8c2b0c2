/*
 * Binds news items that carry ad resources into the shared ad video banner holder. The item's
 * resource is read as a ResourceAdEntity. When it holds an ivankaAdEntity, that entity binds
 * itself through a callback that forwards to bindAd.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder

import android.content.Context
import com.qualeno.advertisement.model.ad.IvankaAdListEntity
import com.qualeno.global.banner.GlobalADVideoBannerHolder
import com.qualeno.newsmain.Sub.model.news.NewsEntity
import com.qualeno.newsmain.Sub.model.news.ResourceAdEntity

class ADVideoBannerHolder(context: Context) : GlobalADVideoBannerHolder<NewsEntity>(context) {
    override fun bindItem(item: NewsEntity?) {
        bindNewsAd(item)
    }

    protected fun bindNewsAd(entity: NewsEntity?) {
        // The nullable cast throws if resource is some other non-null type, while a null item or
        // resource skips binding.
        val adEntity = entity?.resource as ResourceAdEntity?
        adEntity?.ivankaAdEntity?.let { ivankaAdListEntity ->
            ivankaAdListEntity.bindAdEntity(IvankaAdListEntity.BindCallback { bindAd(it) }, adEntity)
        }
    }
}
