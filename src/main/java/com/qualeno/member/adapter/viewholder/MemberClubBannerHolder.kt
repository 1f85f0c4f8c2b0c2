/*
 * Shows a list of banner cards in a ViewPager inside a RecyclerView row, sizing the pager from the
 * screen width and handing the entity's items to BannerPagerAdapter. The adapter creates a
 * BannerImageHolder per page, and each holder loads a NormalEntity resource's image and title and
 * opens its URL on tap. Each page is narrowed so the next one peeks in.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.OverlayImageView
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.member.R
import com.qualeno.member.adapter.BaseItemPagerAdapter
import com.qualeno.member.adapter.BaseItemView
import com.qualeno.member.model.banner.BannerEntity
import com.qualeno.member.model.banner.BannerListEntity
import com.qualeno.member.model.banner.NormalEntity

class MemberClubBannerHolder(context: Context) : BaseRecycleViewHolder<BannerListEntity>(context) {
    override fun getLayoutId(): Int {
        return R.layout.member_recycler_item_view_pager
    }

    override fun bind(entity: BannerListEntity?) {
        val layoutParams = itemView.findViewById<ViewPager>(R.id.viewPager).layoutParams
        layoutParams as LinearLayout.LayoutParams
        // The pager height keeps a 1.96 width-to-height ratio over the screen width minus 30 dp:
        // on a 1080 px screen at density 3 that is (1080 − 90) / 1.96 ≈ 505 px.
        layoutParams.height = ((DensityUtils.getScreenWidth() - DensityUtils.dp2px(30f)) / 1.96f).toInt()

        val pagerAdapter = BannerPagerAdapter()
        itemView.findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
        pagerAdapter.setItems(entity?.items)

        // Skipped if the entity or its items are null. Keeping every page offscreen avoids
        // reloading banner images while paging.
        entity?.items?.let { itemView.findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = it.size }
        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
    }


    /**
     * Each page is 95% of the pager width, which leaves a strip of the following page visible.
     */
    class BannerPagerAdapter : BaseItemPagerAdapter<BannerEntity>() {
        override fun createItemView(parent: ViewGroup, viewType: Int): BaseItemView<*> {
            return BannerImageHolder(parent)
        }

        override fun getPageWidth(position: Int): Float {
            return super.getPageWidth(position) * 0.95f
        }
    }

    class BannerImageHolder(parent: ViewGroup) : BaseItemView<BannerEntity>(parent) {
        override fun getLayoutId(): Int {
            return R.layout.member_view_image_card
        }

        override fun bindData(entity: BannerEntity?) {
            val resource = entity?.resource
            // Only NormalEntity resources are bound; any other resource, or a null entity, leaves
            // the page's views as they were.
            if (resource is NormalEntity) {

                var imageUrl = resource.image
                // The image URL is first passed through ImageUrlUtils.fitImageUrl together with
                // the target view, and the result is what ImageLoader loads.
                imageUrl = ImageUrlUtils.fitImageUrl(imageUrl, view.findViewById<OverlayImageView>(R.id.cardImage))
                ImageLoader.loadImage(imageUrl, view.findViewById<OverlayImageView>(R.id.cardImage), 0)

                view.findViewById<TextView>(R.id.articleTitle).text = resource.title

                view.setOnClickListener {
                    UrlRouter.open(resource.url, context)
                }
            }
        }
    }
}
