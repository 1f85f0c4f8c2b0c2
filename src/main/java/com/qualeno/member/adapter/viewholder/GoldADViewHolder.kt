/*
 * Renders the first ad of a list item as a fixed-ratio image banner with a tag label and a title.
 * onContentViewCreated looks up the image, title and tag views once. bindIvankaAd then uses them
 * with !!, so it relies on that step having run first. bind follows the same pattern as the other
 * ad holders: use the ad if it is already loaded, otherwise request it with this holder as the
 * callback. Binding sets the texts and their visibility, loads the image, fires an analytics event
 * and sets a click handler that reports the click and opens the landing URI.
 */
package com.qualeno.member.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.qualeno.advertisement.loader.AdLoader
import com.qualeno.advertisement.model.ad.IvankaAdListEntity
import com.qualeno.advertisement.request.IvankaAdCallback
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R
import com.qualeno.member.model.shit.ResourceAdListEntity

class GoldADViewHolder(context: Context) : BaseRecycleViewHolder<ResourceAdListEntity>(context), IvankaAdCallback {

    /**
     * Assigned in onContentViewCreated and null before it runs.
     */
    var tagView: TextView? = null
    var newsTypeView: TextView? = null
    private var bannerImage: WscnImageView? = null

    override fun onContentViewCreated(contentView: View) {
        super.onContentViewCreated(contentView)
        bannerImage = itemView.findViewById<View>(R.id.img) as WscnImageView
        newsTypeView = itemView.findViewById<View>(R.id.newsType) as TextView
        tagView = itemView.findViewById<View>(R.id.tagView) as TextView
    }

    override fun getLayoutId(): Int {
        return R.layout.member_gold_item_banner_ad
    }

    override fun bind(entity: ResourceAdListEntity) {

        // Bind the ad if it is already loaded, otherwise request it
        entity.items?.firstOrNull()?.let {
            // A list entity whose ad entity is null is treated as not loaded and sent to the
            // loader.
            it.ivankaAdListEntity?.takeIf {
                it.ivankaAdEntity != null
            }?.let {
                bindIvankaAd(it)
            }?:AdLoader.loadAd(this, it.id)
        }

    }

    override fun bindIvankaAd(entity: IvankaAdListEntity) {
        val detailEntity = entity.ivankaAdEntity

        detailEntity?.let { imageEntity ->
            val imgResource = imageEntity.firstImageResource

            // The ratio is fixed and ignores the image resource's own size, so a view 1080 px wide
            // is about 474 px tall (1080 / 2.28).
            bannerImage!!.setAspectRatio(2.28f)

            // An empty or null tagDisplayName falls back to the fixed label.
            val tag = if (!TextUtils.isEmpty(imageEntity.tagDisplayName)) imageEntity.tagDisplayName else "广告"
            tagView!!.text = tag
            val contentBuilder = SpannableStringBuilder()
            // A null or empty title becomes an empty string, so the title view is cleared rather
            // than keeping the text from an earlier bind.
            contentBuilder.append(if (TextUtils.isEmpty(imageEntity.title)) "" else imageEntity.title)
            newsTypeView!!.text = contentBuilder

            // An empty title hides the tag as well, even when tagDisplayName is set; both are
            // shown again only when a title is present.
            if (TextUtils.isEmpty(imageEntity.title)) {
                newsTypeView!!.visibility = View.GONE
                tagView!!.visibility = View.GONE

            } else {
                newsTypeView!!.visibility = View.VISIBLE
                tagView!!.visibility = View.VISIBLE
            }

            val imageUrl = ImageUrlUtils.buildUrl(imgResource.uri, DensityUtils.getScreenDensity(), 0)
            ImageLoader.load(imageUrl, bannerImage, R.mipmap.wscn_default_placeholder)

            // Sent on every bind, with the title as the label or the fixed default when there is
            // none.
            EventTracker.trackEvent(context, "bannerflow_ad", "components", EventTracker.withTitleOrDefault(imageEntity.title, "自产"))
            itemView.setOnClickListener {
                imageEntity.onClick()
                val landingUri = imageEntity.landingUri
                // Browser landings cast the context to Activity for ActivityNavigator; the others
                // go through UrlRouter.
                if (imageEntity.landing_browser) {
                    ActivityNavigator.navigate(context as Activity, landingUri)
                } else {
                    UrlRouter.route(landingUri, context)
                }
            }
        }
    }
}
