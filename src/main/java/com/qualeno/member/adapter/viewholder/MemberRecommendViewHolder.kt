/*
 * Shows recommended articles as a horizontal ViewPager carousel of image cards under a section
 * title. bind installs a RecommendAdapter once, hands it the items, sizes the pager to the card
 * ratio and attaches a page listener that logs an analytics event. RecommendAdapter creates one
 * ArticleCardHolder per page; each card binds a title and an image, and on tap opens the article
 * and logs an event of its own.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.member.R
import com.qualeno.member.adapter.BaseItemPagerAdapter
import com.qualeno.member.adapter.BaseItemView
import com.qualeno.member.adapter.MemberStreamAdapter2
import com.qualeno.member.model.MemberRecommendListEntity
import com.qualeno.member.model.detail.ResourceArticleEntity
import kotlinx.android.synthetic.main.member_recycler_item_today_recommend.view.*
import kotlinx.android.synthetic.main.member_view_image_card.view.*

/**
 *
 * 推荐文章轮播
 */
class MemberRecommendViewHolder(context: Context) : BaseRecycleViewHolder<MemberRecommendListEntity>(context) {

    override  fun bind(content: MemberRecommendListEntity) {
        // Marked not recyclable, so RecyclerView keeps this holder and its pager out of the
        // recycle pool.
        setIsRecyclable(false)
        // A null or empty resourceTitle falls back to the string resource.
        itemView.viewTitle.text = if (TextUtils.isEmpty(content.resourceTitle)) ResourceUtils.getString(R.string.member_tab_privilege_aritcle) else content.resourceTitle


        if (itemView.loopView.adapter == null) {
            itemView.loopView.adapter = RecommendAdapter()
        }
        (itemView.loopView.adapter as RecommendAdapter).setItems(content.items)
        // Setting the limit to the item count keeps every page attached, not only the neighbours
        // of the current one.
        itemView.loopView.offscreenPageLimit=content.items.size
        var params = itemView.loopView.layoutParams
        // Height follows the 1.97 card ratio applied to the screen width less 45dp; on a
        // 1080px-wide screen at density 3 this is (1080 - 135) / 1.97 ≈ 479.7, truncated to 479px.
        params.height = ((DensityUtils.getScreenWidth() - DensityUtils.dp2px(45f)) / 1.97).toInt()
        itemView.loopView.layoutParams = params

        itemView.loopView.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Each page change logs one event keyed by the stream key plus "_article" with the
                // carousel label; card taps use the same key with a different label.
                EventTracker.onEvent(context,MemberStreamAdapter2.resolveStreamKey()+"_article","轮播")
            }

        })
    }

    private class RecommendAdapter : BaseItemPagerAdapter<ResourceArticleEntity>() {
        override fun getPageWidth(position: Int): Float {
            // Each page takes the full pager width, so one card shows at a time.
            return 1.0f
        }

        override fun createItemView(container: ViewGroup?, position: Int): BaseItemView<*> {
            // container is asserted non-null; a null container throws here.
            return ArticleCardHolder(container!!)
        }
    }



    private class ArticleCardHolder(val parent: ViewGroup) : BaseItemView<ResourceArticleEntity>(parent) {
        override fun getLayoutId(): Int {
            return R.layout.member_view_image_card
        }

        override fun bindData(content: ResourceArticleEntity) {
            itemView.articleTitle.text = content.title
            val imageUrl = ImageUrlUtils.getSizedUrl(content.image_uri, itemView.cardImage)
            ImageLoader.loadImage(imageUrl, itemView.cardImage, 0)
            // Matches the 1.97 divisor used for the pager height in bind.
            itemView.cardImage.aspectRatio = 1.97f
            itemView.setOnClickListener {
                UrlRouter.open(content.url, parent.context)
                EventTracker.onEvent(context, MemberStreamAdapter2.resolveStreamKey() + "_article" , "文章")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.member_recycler_item_today_recommend
    }
}
