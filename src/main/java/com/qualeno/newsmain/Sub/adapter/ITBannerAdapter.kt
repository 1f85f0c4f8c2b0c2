/*
 * Binds a list of NewsEntity rows with the gallery item layout; each row is either an ad or a
 * normal news entry. The adapter fetches the item for a position and passes it to
 * ITBannerViewHolder.bind, which branches on resource_type. "ad" rows wait for an ad callback
 * before any view is filled, while other rows are filled at once from a NormalEntity. Both paths
 * set the title, the bottom bar background, a screen-width image and a click listener.
 */
package com.qualeno.newsmain.Sub.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.advertisement.model.ad.IvankaAdEntity
import com.qualeno.advertisement.model.ad.IvankaAdListEntity
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.newsmain.R
import com.qualeno.newsmain.Sub.model.news.NewsEntity
import com.qualeno.newsmain.Sub.model.news.NormalEntity
import com.qualeno.newsmain.Sub.model.news.ResourceAdEntity

class ITBannerAdapter : HeaderFooterAdapter<NewsEntity, RecyclerView.ViewHolder>() {
    init {
        // Marks loading more as finished at construction, so the list counts as complete from the
        // start.
        setLoadMoreFinished(true)
    }
    override fun bindItem(viewHolder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(viewHolder as ITBannerViewHolder, position)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createBannerViewHolder(parent, viewType)
    }

    class ITBannerViewHolder(context: Context) : BaseRecycleViewHolder<NewsEntity>(context) {


        override fun getLayoutId(): Int {
            return R.layout.news_viewpager_item_gallery
        }

        override fun bind(content: NewsEntity) {
            // TextUtils.equals treats a null resource_type as unequal to "ad", so such rows take
            // the normal path and are cast to NormalEntity.
            if (TextUtils.equals(content.resource_type, "ad")) {
                bindResourceAd(content, adapterPosition)
            } else {
                bindNormal(content)
            }

        }

        /**
         * Throws ClassCastException if the resource is not a ResourceAdEntity. When the entity has
         * no ivankaAdEntity, no view is touched. The position is captured here and later sent with
         * the display event.
         */
        private fun bindResourceAd(news: NewsEntity, position: Int) {
            val entity = news.getResource() as ResourceAdEntity
            if (entity.ivankaAdEntity != null) {
                entity.getIvankaAdEntity().bindAdEntity(object : IvankaAdListEntity.BindCallback {
                    override fun bindData(ivankaAdEntity: IvankaAdListEntity) {
                        // Reads the ad from entity rather than from the callback argument;
                        // position is the adapterPosition taken when bind ran.
                        bindIvankaAd(entity.ivankaAdEntity.ivankaAdEntity, position)
                    }
                }, entity)
            }
        }

        /**
         * Any exception is caught and printed, including failures of the !! checks on the first
         * image resource or its sized URL. Views set before the failure keep their new values.
         */
        private fun bindIvankaAd(adEntity: IvankaAdEntity, i: Int) {
            try {
                val tagName = if (TextUtils.isEmpty(adEntity.getTagDisplayName())) {
                    ResourceUtils.getString(R.string.newsmain_ad_text)
                } else {
                    adEntity.tagDisplayName
                }
                itemView.findViewById<CustomTextView>(R.id.tvTag).text = tagName
                itemView.findViewById<CustomTextView>(R.id.tvTag).visibility = View.VISIBLE
                // With a title, the bottom bar gets the drawable background. Without one it turns
                // transparent, and the empty title is still written, which clears old text.
                if (!TextUtils.isEmpty(adEntity.title)) {

                    itemView.findViewById<CustomTextView>(R.id.newsContent).text = adEntity.title
                    itemView.findViewById<LinearLayout>(R.id.bottom_parent).setBackgroundResource(R.drawable.paid_drawable_topic_detail_bottom)
                } else {
                    itemView.findViewById<LinearLayout>(R.id.bottom_parent).setBackgroundColor(Color.TRANSPARENT)
                    itemView.findViewById<CustomTextView>(R.id.newsContent).text = adEntity.title
                }
                // Logged on each bind, so a row that scrolls back into view is counted again.
                EventTracker.trackEvent(context, "carousel_display", "components", EventTracker.componentParams(adEntity.title, "自产", i))
                itemContentView.setOnClickListener {
                    adEntity.onClick()
                    // When landing_browser is false, the landing URI is routed in-app through
                    // UrlRouter. When true, it goes to ActivityNavigator, which needs the context
                    // to be an Activity or the cast throws.
                    if (!adEntity.landing_browser) {
                        UrlRouter.open(adEntity.getLandingUri(), context)
                    } else {
                        ActivityNavigator.open(context as Activity, adEntity.getLandingUri())
                    }
                }
                //TODO 现在只取第一个图
                val firstImageResource = adEntity.getFirstImageResource()
                val imageUrl = ImageUrlUtils.getSizedUrl(firstImageResource!!.uri, DensityUtils.getScreenWidth(), 0)
                ImageLoader.load(imageUrl!!, itemView.findViewById<WscnImageView>(R.id.news_img), 0)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        private fun bindNormal(news: NewsEntity) {
            // Throws ClassCastException for a resource that is not a NormalEntity. The tag is
            // hidden because only the ad path makes it visible.
            val entity = news.getResource() as NormalEntity
            itemView.findViewById<CustomTextView>(R.id.newsContent).text = entity.title
            itemView.findViewById<LinearLayout>(R.id.bottom_parent).setBackgroundResource(R.drawable.paid_drawable_topic_detail_bottom)
            itemView.findViewById<CustomTextView>(R.id.tvTag).visibility = View.GONE
            // A null sized URL fails the !! below, and with no catch on this path it propagates
            // out of bind.
            var imageUrl = ImageUrlUtils.getSizedUrl(entity.image_url, DensityUtils.getScreenWidth(), 0)
            ImageLoader.load(imageUrl!!, itemView.findViewById<WscnImageView>(R.id.news_img), 0)
            itemContentView.setOnClickListener {
                UrlRouter.open(entity.url, context)
            }
        }

    }


    fun bindViewHolder(holder: ITBannerViewHolder, position: Int) {
        val rawItem = getItem(position) as NewsEntity
        holder.bind(rawItem)
    }

    /**
     * Ignores the view type, so every row uses the same holder and layout.
     */
    fun createBannerViewHolder(parent: ViewGroup, i: Int): ITBannerViewHolder {
        return ITBannerViewHolder(parent.context)
    }

}
