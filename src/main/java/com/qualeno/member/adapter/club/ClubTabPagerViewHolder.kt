/*
 * Binds a list of club groups to a tab strip above a ViewPager, making one pager page and one
 * inflated tab view per group, indexed the same as the colour array. A page-change listener links
 * them: during a swipe it moves the top margins of the two tab icons involved by up to 5dp and
 * blends the strip colour between their indicator colours. On selection it rewrites the name,
 * expiry line and subscribe button for that group. Each bind replaces the previous bind's listener
 * and then drives the new one by hand for page 0.
 */
package com.qualeno.member.adapter.club

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.pawegio.kandroid.visible
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.custom.ItemView
import com.qualeno.global.customView.indicator.ColorInterpolator
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.Logger
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.PreferenceUtils as SharedPrefsUtil
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.imageloader.ImageLoader
import com.qualeno.member.R
import com.qualeno.member.model.ClubInfoEntity
import com.qualeno.member.model.MemberClubGroupListEntity
import com.qualeno.member.model.MemberInfoEntity
import kotlinx.android.synthetic.main.member_recycler_item_club_tab_pager.view.*
import kotlinx.android.synthetic.main.member_view_club_tab_custome_view.view.*
import kotlin.math.abs

class ClubTabPagerViewHolder(context: Context) : BaseRecycleViewHolder<MemberClubGroupListEntity>(context), ItemView {
    override fun getView() = itemView
    override fun getLayoutId() = R.layout.member_recycler_item_club_tab_pager

    /**
     * Kept so the next bind can remove it, since this reused item view owns the pager and an old
     * listener would keep acting on the old list.
     */
    private var boundPageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun bind(b: MemberClubGroupListEntity?) {

        itemView.clubDes.text = b?.club_info?.subtitle
        itemView.clubBtn.text = b?.club_info?.btn_title
        itemView.clubType.text = b?.club_info?.title

        itemView.clubBtn.setOnClickListener {
            UrlRouter.open(b?.club_info?.landing_uri, context)
            EventTracker.onEvent(it.context, "club_more")
        }

        val clubTab = itemView.clubTab
        val clubPager = itemView.clubPager

        clubTab.setTriangleWidth(DensityUtils.dip2px(10f))

        // bind needs a non-null b: the safe calls above tolerate null, but this dereference throws
        // on it.
        var list = b!!.items
        ClubTabPagerAdapter().also { clubTabPagerAdapter ->
            clubPager.adapter = clubTabPagerAdapter
            clubTab.setViewPagerWithIndicator(clubPager)
            clubTabPagerAdapter.setItems(list)
            // A limit equal to the item count keeps every page alive once built.
            clubPager.offscreenPageLimit = list.size
        }

        // Each colour is indicator_color_front with # prefixed, so the field must hold hex digits
        // without #, e.g. FF8800 becomes #FF8800; otherwise Color.parseColor throws while
        // scrolling.
        val colors = Array(list.size) {
            "#${list[it].club_info.indicator_color_front}"
        }

        val tabViews = ArrayList<View>()
        for (i in 0 until list.size) {
            val vip = list[i].vip_info
            val clubInfo = list[i].club_info

            // tabViews stays index-aligned with list and colors, and the listener indexes all
            // three by page position.
            val view = createTabView(clubTab, vip, clubInfo)
            tabViews.add(view)
            view.setOnClickListener {
                val clubInfo = list[i].club_info
                UrlRouter.open(clubInfo.uri, context)
                EventTracker.onEvent(it.context, "club_join_status", clubInfo.title)
            }

        }
        clubTab.setPageTitle(tabViews, DensityUtils.getScreenWidth() - DensityUtils.dip2px(26f))

        var onPageChangeListener = object : ViewPager.OnPageChangeListener {

            // Previous positionOffset; comparing against it tells whether the swipe moves toward
            // position + 1 or back.
            var offset = 0f

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Zero means a page has settled: only offset is reset, so margins and colour keep
                // their last values.
                if (positionOffset == 0.0f) {
                    offset = positionOffset
                    return
                }
                // the leaving tab's icon sinks while the entering tab's icon rises
                var leaving: View? = null
                var entering: View? = null
                var tmpPositionOffset: Float
                var nextPosition: Int
                if (positionOffset >= offset) {
                    leaving = tabViews[position].findViewById(R.id.imageView)
                    nextPosition = position + 1
                    if (nextPosition < tabViews.size) {
                        entering = tabViews[nextPosition].findViewById(R.id.imageView)
                    }
                    tmpPositionOffset = positionOffset
                    nextPosition = Math.min(colors.size - 1, nextPosition)
                } else {
                    // Falling offset swaps the roles and uses 1 − positionOffset, so both branches
                    // give the same margins: at 0.3 the tab at position gets 5 × 0.3 = 1.5dp and
                    // the tab at position + 1 gets 3.5dp.
                    tmpPositionOffset = 1.0f - positionOffset
                    entering = tabViews[position].findViewById(R.id.imageView)
                    nextPosition = position + 1
                    if (nextPosition < tabViews.size) {
                        leaving = tabViews[nextPosition].findViewById(R.id.imageView)
                    }
                    // Clamping keeps the colour lookup in range on the last page.
                    nextPosition = Math.min(nextPosition, colors.size - 1)
                }

                val factory = abs(tmpPositionOffset)
                Logger.e("factory: $factory")
                if (leaving != null) {
                    // The cast requires the icon's parent to be a RelativeLayout, or
                    // ClassCastException is thrown.
                    val layoutParams = leaving.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.topMargin = DensityUtils.dip2px(5f * factory)
                    leaving.layoutParams = layoutParams
                }

                if (entering != null) {
                    val layoutParams = entering.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.topMargin = DensityUtils.dip2px(5f * (1 - factory))
                    entering.layoutParams = layoutParams

                }
                offset = positionOffset

                // The colour fraction is the raw positionOffset, not factory; invalidate redraws
                // the strip with it.
                clubTab.paintColor = ColorInterpolator.evaluate(positionOffset, Color.parseColor(colors[position % colors.size]), Color.parseColor(colors[nextPosition % colors.size]))
                clubTab.invalidate()
            }

            override fun onPageSelected(position: Int) {
                val vipInfo = list[position].vip_info
                itemView.clubNameTv.text = "${(if (vipInfo.is_vip) "你的" else ResourceUtils.getString(R.string.member_open_right_now))}${vipInfo.name}"
                // Shown only for a VIP with positive end_time, as a yyyy-MM-dd date plus the
                // end-time string; otherwise it is cleared.
                itemView.clubDataDes.text = if (vipInfo.is_vip && vipInfo.end_time > 0) "${TimeFormatter.format(vipInfo.end_time, "yyyy-MM-dd")}${ResourceUtils.getString(R.string.member_end_time)}" else ""
                itemView.clubSubBtn.text = ResourceUtils.getString(if (vipInfo.is_vip) R.string.member_renew_text else R.string.member_buy_text)
                // The listener is replaced on each selection so it opens the selected group's club
                // uri.
                itemView.clubSubBtn.setOnClickListener {
                    UrlRouter.open(list[position].club_info.uri, context)
                    EventTracker.onEvent(it.context, "club_join_btn", vipInfo.name)
                }
                EventTracker.onEvent(context, "club_news", vipInfo.name)

            }
        }

        boundPageChangeListener?.let { clubPager.removeOnPageChangeListener(it) }
        clubPager.addOnPageChangeListener(onPageChangeListener)
        boundPageChangeListener = onPageChangeListener
        clubPager.currentItem = 0
        // 0.0001 is non-zero, so it passes the early return as a forward step from 0: tab 0's icon
        // gets about 0dp, tab 1's about 5dp, and the colour is essentially colors[0].
        onPageChangeListener.onPageScrolled(0,0.0001f,0)
        onPageChangeListener.onPageSelected(0)
    }

    private fun createTabView(parent: ViewGroup, vipInfoEntity: MemberInfoEntity, clubInfoEntity: ClubInfoEntity): View {

        val view = LayoutInflater.from(context).inflate(R.layout.member_view_club_tab_custome_view, parent, false)
        val imageView = view.imageView

        if (!TextUtils.isEmpty(clubInfoEntity.image_icon_front)) {
            ImageLoader.loadImage(clubInfoEntity.image_icon_front, imageView, 0)
        }

        val night = SharedPrefsUtil.getIsNightMode()
        if (night) {
            imageView.paintColor = ContextCompat.getColor(context, R.color.day_mode_background_color)
            imageView.paintAlpha = 50
        }
        val lp = view.clubName.layoutParams

        lp.height = DensityUtils.dip2px(17f)
        // Width keeps the title's ratio: height 51px with title_width 120 and title_height 40
        // gives 51 × 120 / 40 = 153px; a zero title_height yields infinity or NaN, which toInt
        // turns into Int.MAX_VALUE or 0.
        lp.width = ((lp.height * clubInfoEntity.title_width).toDouble() / clubInfoEntity.title_height.toDouble() * 1.0).toInt()
        view.clubName.layoutParams = lp
        ImageLoader.loadImage(ImageUrlUtils.getSizedUrl(clubInfoEntity.title, view.clubName), view.clubName, 0)

        // Exactly one badge shows: tabAvailable for VIPs, clubSub otherwise.
        view.tabAvailable.visible = vipInfoEntity.is_vip
        view.clubSub.visible = !vipInfoEntity.is_vip

        return view

    }


}
