/*
 * Draws a sponsored topic row from a resource ad list. bind reads only the first item and either
 * renders its ad data at once or calls AdLoader with this holder as the IvankaAdCallback, whose
 * bindIvankaAd does the rendering. bindIvankaAd hides the whole row when the ad has no resources.
 * Otherwise it fills the icon and title, puts the ad's "topic" resources into a horizontal list
 * and sets click handlers on the list items and on the row. Both handlers open the same landing
 * URI.
 */
package com.qualeno.member.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rohit.recycleritemclicksupport.ItemClickSupport
import com.qualeno.advertisement.loader.AdLoader
import com.qualeno.advertisement.model.ad.IvankaAdListEntity
import com.qualeno.advertisement.request.IvankaAdCallback
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.RVLinearLayoutManager
import com.qualeno.baseui.customView.IconView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.member.R
import com.qualeno.member.model.shit.ResourceAdListEntity
import com.qualeno.newsmain.Sub.adapter.TopicArtAdAdapter

class GoldTopicADViewHolder(context: Context) : BaseRecycleViewHolder<ResourceAdListEntity>(context), IvankaAdCallback {

    override fun getLayoutId(): Int {
        return R.layout.news_recycler_item_child_topic
    }

    override fun bind(content: ResourceAdListEntity) {
        // Only the first item is used; an empty items list binds nothing.
        val entity = content.items?.firstOrNull()

        if (entity != null) {
            // Ad data that has already arrived is drawn at once. Without it, the ad is fetched by
            // item id and drawn later through bindIvankaAd.
            if (entity.ivankaAdListEntity != null && entity.ivankaAdListEntity.ivankaAdEntity != null) {
                bindIvankaAd(entity.ivankaAdListEntity)
            } else {
                AdLoader.loadAd(this, entity.id)
            }
        }
    }

    override fun bindIvankaAd(listEntity: IvankaAdListEntity?) {
        listEntity?.let {
            listEntity.ivankaAdEntity?.let {
                // A null or empty resources list sets the row to GONE and skips all of the binding
                // below.
                if (it.resources == null || it.resources.isEmpty()) {
                    itemView.visibility = View.GONE
                    return
                }

                // Holders are recycled, so a row hidden by an earlier empty ad must be made
                // visible again here.
                itemView.visibility = View.VISIBLE

                val adapter = TopicArtAdAdapter()
                itemView.findViewById<IconView>(R.id.newsIcon).setText(R.string.icon_news_topic)

                val builder = SpannableStringBuilder("")

                // The title prefix is the first tag's display_name, or the generic ad text when
                // there are no tags.
                val tag = if (it.tags != null && !it.tags.isEmpty()) {
                    it.tags[0].display_name
                } else {
                    ResourceUtils.getString(R.string.newsmain_ad_text)
                }

                // For example, tag "Sponsored" and title "Gold" give " Sponsored | Gold".
                builder.append(" ").append(tag)
                        .append(" | ").append(it.title)
                itemView.findViewById<TextView>(R.id.news_title).text = builder

                itemView.findViewById<RecyclerView>(R.id.recyclerView).apply {
                    layoutManager = RVLinearLayoutManager(this@GoldTopicADViewHolder.context, LinearLayoutManager.HORIZONTAL, false)
                    this.adapter = adapter
                }
                // Only resources of kind "topic" reach the list. Other kinds are left out even
                // when they made resources non-empty.
                adapter.setData(it.getResourcesByKind("topic"))

                // Tapping any item acts the same as tapping the row: the position is ignored and
                // the ad's single landing URI is opened.
                ItemClickSupport.addTo(itemView.findViewById(R.id.recyclerView))
                        .setOnItemClickListener(object : ItemClickSupport.OnItemClickListener {
                            override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
                                // When landing_browser is true, navigation goes through
                                // ActivityNavigator, which needs the holder's context to be an
                                // Activity. Otherwise the URI goes to UrlRouter.
                                if (it.landing_browser) {
                                    ActivityNavigator.navigate(context as Activity, it.getLandingUri())
                                } else {
                                    UrlRouter.openUrl(it.getLandingUri(), context)
                                }
                            }
                        })

                itemView.setOnClickListener { _ ->
                    if (it.landing_browser) {
                        ActivityNavigator.navigate(context as Activity, it.getLandingUri())
                    } else {
                        UrlRouter.openUrl(it.getLandingUri(), context)
                    }
                }

                // The divider is set to 7dp high with the light background colour each time an ad
                // is bound.
                itemView.findViewById<View>(R.id.divider).apply {
                    this.layoutParams.height = DensityUtils.dpToPx(7f)
                    this.setBackgroundResource(R.color.day_mode_background_f6f6f6)
                }

            }
        }
    }
}
