/*
 * Shows an ad inside a member news list, reusing the ArticleView news-item layout. bind takes the
 * first item of the row's ad list. It either uses the attached ad right away or asks AdLoader for
 * it, through an anonymous callback that binds only a non-null result. bindInlineAd hands the ad
 * to ArticleView through AdNewsItem, logs an analytics event, installs click handling and restyles
 * the row divider.
 */
package com.qualeno.member.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import com.qualeno.advertisement.model.ad.IvankaAdEntity
import com.qualeno.advertisement.model.ad.IvankaAdListEntity
import com.qualeno.advertisement.request.IvankaAdCallback
import com.qualeno.advertisement.resource.AdLoader
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.global.widget.ArticleView
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.member.R
import com.qualeno.member.model.shit.ResourceAdListEntity
import com.qualeno.newsmain.Sub.model.news.AdNewsItem

class MemberInlineAdViewHolder(context: Context?) : BaseRecycleViewHolder<ResourceAdListEntity>(context) {

    var articleView: ArticleView? = null

    override fun onContentViewCreated(itemView: View) {
        super.onContentViewCreated(itemView)
        // Cached once the content view exists, because bindInlineAd dereferences it with !! on
        // every bind.
        articleView = itemView.findViewById<View>(R.id.articleView) as ArticleView?
    }

    override fun getLayoutId(): Int {
        return R.layout.news_recycler_item_news
    }

    /**
     * A null or empty item list binds nothing and leaves the recycled view as it was.
     */
    override fun bind(content: ResourceAdListEntity) {
        val entity = content.items?.firstOrNull()

        entity?.let {
            if (entity.ivankaAdListEntity != null && entity.ivankaAdListEntity.ivankaAdEntity != null) {
                bindInlineAd(entity.ivankaAdEntity)
            } else {
                AdLoader.loadAndBind(object : IvankaAdCallback {
                    override fun bindIvankaAd(entity: IvankaAdListEntity) {
                        entity.ivankaAdEntity?.let { bindInlineAd(it) }
                    }
                }, entity.id)
            }
        }
    }

    private fun bindInlineAd(adEntity: IvankaAdEntity) {
        articleView!!.bindViewModel(AdNewsItem(adEntity))

        // The event fires on every bind, so a row scrolled back into view is logged again.
        EventTracker.onEvent(context, "Informationflow_ad", "components", EventTracker.buildParams(adEntity.title, "自产"))

        // Replaced on each bind; records the ad click first, then opens the landing URI in a
        // browser or routes inside the app.
        itemView.setOnClickListener {
            adEntity.onClick()
            val landingUri = adEntity.landingUri
            if (adEntity.landing_browser) {
                ActivityNavigator.openInBrowser(context as Activity, landingUri)
            } else {
                UrlRouter.route(landingUri, context)
            }
        }

        // The divider gets a 7dp height converted to pixels and a fixed day-mode background on
        // every ad bind.
        val divider = itemView.findViewById<View>(R.id.divider)
        divider.layoutParams.height = DensityUtils.dp2px(7F)
        divider.setBackgroundResource(R.color.day_mode_background_f6f6f6)
    }
}
