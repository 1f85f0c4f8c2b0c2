/*
 * Shows the member rights section as a paged grid. bind splits the group's items into pages of
 * eight and feeds them to a MemberFragmentRightsAdapter that is created only once. It then sizes
 * the pager by item count and wires up an IndicatorView dot bar, which follows the selected page
 * through a page-change listener. The pager is set to page 0, and the indicator is synced to that
 * page before the listener is added.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.global.customView.indicator.IndicatorView
import com.qualeno.helper.utils.display.DensityUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.member.R
import com.qualeno.member.adapter.rights.MemberFragmentRightsAdapter
import com.qualeno.member.model.MemberRightsChildEntity
import com.qualeno.member.model.MemberRightsGroupEntity
import kotlinx.android.synthetic.main.member_recycler_item_view_pager.view.*

class MemberRightsGridViewHolder(context: Context) : BaseRecycleViewHolder<MemberRightsGroupEntity>(context) {

    // Keeps the constructor context for building the indicator and resolving its colors.
    val context2: Context = context

    override fun bind(entity: MemberRightsGroupEntity?) {
        setIsRecyclable(false)

        val title = ResourceUtils.getString(R.string.member_tab_header_rights)
        itemView.itemTitle.text = title
        itemView.itemTitle.visibility = View.VISIBLE
        itemView.itemTitle.setPadding(0, DensityUtils.dp2px(20f), 0, 0)
        itemView.viewPager.removeAllViews()
        if (itemView.viewPager.adapter == null) {
            itemView.viewPager.adapter = MemberFragmentRightsAdapter()
        }
        var pagerList = ArrayList<List<MemberRightsChildEntity>>()
        var pageCount = 8

        var i = 0
        // entity must not be null. The loop cuts items into consecutive subList views of up to 8,
        // so 19 items give pages 0–7, 8–15 and 16–18, and an empty list gives no pages.
        while (i < entity!!.items.size) {
            pagerList.add(entity.items.subList(i, Math.min(i + pageCount, entity.items.size)))
            i += pageCount
        }

        (itemView.viewPager.adapter as MemberFragmentRightsAdapter).setItems(pagerList)
        itemView.viewPager.currentItem = 0
        var params = itemView.viewPager.layoutParams as LinearLayout.LayoutParams
        // Height is 190dp when there are more than 4 items and 95dp otherwise; for example, 5
        // items give 190dp even though they fit on one page.
        params.height = DensityUtils.dp2px((if (entity.items.size > 4) 2 else 1) * 95f)
        itemView.viewPager.layoutParams = params
        // A new IndicatorView is built on each bind so its dot count matches the current number of
        // pages.
        val indicatorView = IndicatorView(context2)
        indicatorView.setCount(pagerList.size)
        indicatorView.selectedColor = ContextCompat.getColor(context2, R.color.day_text_color_d9ad64)
        indicatorView.normalColor = ContextCompat.getColor(context2, R.color.day_mode_color_e6e6e6)
        itemView.indicator.navigator = indicatorView

        itemView.indicator.onPageSelected(itemView.viewPager.currentItem)
        // The dots show only when there is more than one page.
        itemView.indicator.visibility = if (pagerList.size > 1) View.VISIBLE else View.GONE


        itemView.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                itemView.indicator.onPageSelected(position)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.member_recycler_item_view_pager
    }

}
