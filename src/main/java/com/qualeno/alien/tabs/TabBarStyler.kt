/*
 * Sizes the tabs of a TabHost based on which tab is selected and on whether each tab's
 * MainTabEntity has an activity and all four day/night icon strings. applyTabStyles is the only
 * public entry point and passes the host and the per-tab Parcelable list to layoutTabs. layoutTabs
 * reads the member tab's index from MainTabRegistry and resizes only the current tab and that
 * member tab. Tabs with the full icon set become 50dp tall and bottom-aligned, and styleTabIcon
 * stretches their image over the whole tab. The list is indexed by tab position, so it must be in
 * tab order and cover every index used.
 */
package com.qualeno.alien.tabs

import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TabHost
import com.qualeno.alien.R
import com.qualeno.alien.model.MainTabEntity
import com.qualeno.alien.model.MainTabRegistry
import com.qualeno.helper.utils.screen.DensityUtils
object TabBarStyler {

    /**
     * Lets Java callers reach this as a plain static method, which they would otherwise call
     * through the object's INSTANCE.
     */
    @JvmStatic
    fun applyTabStyles(host: TabHost, list: List<Parcelable>) {
        layoutTabs(host, list)
    }

    /**
     * Centres the tab_img view and makes it fill its parent. The centring rule and the
     * MATCH_PARENT sizes are applied only when its params are RelativeLayout params.
     */
    private fun styleTabIcon(host: TabHost?, position: Int) {
        val tabView = host?.tabWidget?.getChildTabViewAt(position)
        val tabImg = tabView?.findViewById<ImageView>(R.id.tab_img)
        tabImg?.scaleType = ImageView.ScaleType.FIT_CENTER
        val lp = tabImg?.layoutParams as? RelativeLayout.LayoutParams
        lp?.addRule(RelativeLayout.CENTER_IN_PARENT)
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        tabImg?.layoutParams = lp
    }

    // A tab whose entity has an activity and all four icons gets the large (50dp) style,
    // the member tab otherwise keeps a 25dp icon and all other tabs a 44dp tab with an 18dp icon.
    private fun layoutTabs(host: TabHost, list: List<Parcelable>) {
        // The index can be negative when no tab has this URL. The member-selected branch is then
        // reached only if currentTab is also that negative value.
        val memberPosition = MainTabRegistry.getInstance().indexOfTabUrl("wscn://qualeno.com/member")
        if (host.currentTab == memberPosition) {
            // The safe cast makes a list item that is not a MainTabEntity fail this test and fall
            // into the small-icon branch. The same applies to a null activity or to any one of the
            // four icon strings being null or empty.
            if ((list[memberPosition] as? MainTabEntity)?.activity != null &&
                (!TextUtils.isEmpty((list[memberPosition] as? MainTabEntity)?.normal)) &&
                (!TextUtils.isEmpty((list[memberPosition] as? MainTabEntity)?.pressed)) &&
                (!TextUtils.isEmpty((list[memberPosition] as? MainTabEntity)?.night_Normal)) &&
                (!TextUtils.isEmpty((list[memberPosition] as? MainTabEntity)?.night_Pressed))) {

                host.currentTabView?.also { tv ->
                    tv.layoutParams = tv.layoutParams.apply { height = DensityUtils.dpToPx(50f) }
                }
                // Bottom gravity is set only when the tab sits in a LinearLayout. Because the tab
                // is 50dp tall while plain tabs are 44dp, it can rise above the bar instead of
                // being centred.
                host.currentTabView?.layoutParams =
                    (host.currentTabView?.layoutParams as? LinearLayout.LayoutParams)?.apply { gravity = android.view.Gravity.BOTTOM }

                // With a full custom icon set, the member tab's background image is hidden, so
                // only the stretched icon shows.
                host.tabWidget.getChildTabViewAt(memberPosition)
                    .findViewById<ImageView>(R.id.bg).visibility = View.GONE
                styleTabIcon(host, memberPosition)
            } else {
                // When the member tab is selected but lacks a full icon set, it is still 50dp tall
                // but shows its background and a 25dp icon. Unselected, the same tab is 44dp tall
                // with an 18dp icon.
                host.currentTabView?.also { tv ->
                    tv.layoutParams = tv.layoutParams.apply { height = DensityUtils.dpToPx(50f) }
                }
                host.currentTabView?.layoutParams =
                    (host.currentTabView?.layoutParams as? LinearLayout.LayoutParams)?.apply { gravity = android.view.Gravity.BOTTOM }

                host.currentTabView?.findViewById<ImageView>(R.id.bg)?.visibility = View.VISIBLE
                host.currentTabView?.findViewById<ImageView>(R.id.tab_img)
                    ?.also { img -> img.layoutParams = img.layoutParams.apply { height = DensityUtils.dpToPx(25f) } }
                host.currentTabView?.findViewById<ImageView>(R.id.tab_img)
                    ?.also { img -> img.layoutParams = img.layoutParams.apply { width = DensityUtils.dpToPx(25f) } }
            }
        } else {
            // When another tab is selected, the current tab is styled first, and the member tab is
            // restyled after it.
            if ((list[host.currentTab] as? MainTabEntity)?.activity != null &&
                (!TextUtils.isEmpty((list[host.currentTab] as? MainTabEntity)?.normal)) &&
                (!TextUtils.isEmpty((list[host.currentTab] as? MainTabEntity)?.pressed)) &&
                (!TextUtils.isEmpty((list[host.currentTab] as? MainTabEntity)?.night_Normal)) &&
                (!TextUtils.isEmpty((list[host.currentTab] as? MainTabEntity)?.night_Pressed))) {

                host.currentTabView?.also { tv ->
                    tv.layoutParams = tv.layoutParams.apply { height = DensityUtils.dpToPx(50f) }
                }
                host.currentTabView?.layoutParams =
                    (host.currentTabView?.layoutParams as? LinearLayout.LayoutParams)?.apply { gravity = android.view.Gravity.BOTTOM }

                styleTabIcon(host, host.currentTab)
            } else {
                host.currentTabView?.also { tv ->
                    tv.layoutParams = tv.layoutParams.apply { height = DensityUtils.dpToPx(44f) }
                }
                host.currentTabView?.layoutParams =
                    (host.currentTabView?.layoutParams as? LinearLayout.LayoutParams)?.apply { gravity = android.view.Gravity.BOTTOM }

                host.currentTabView?.findViewById<ImageView>(R.id.tab_img)
                    ?.also { img -> img.layoutParams = img.layoutParams.apply { height = DensityUtils.dpToPx(18f) } }
                host.currentTabView?.findViewById<ImageView>(R.id.tab_img)
                    ?.also { img -> img.layoutParams = img.layoutParams.apply { width = DensityUtils.dpToPx(18f) } }
            }

            // A missing member tab stops here, after the current tab has already been styled.
            if (memberPosition < 0) return
            // The member tab's background is hidden whenever it is not selected, whatever its
            // entity holds.
            host.tabWidget.getChildTabViewAt(memberPosition)
                ?.findViewById<ImageView>(R.id.bg)?.visibility = View.GONE
            // Resolved before the branch because only the small-icon path below resizes this image
            // directly.
            val memberTabImg = host.tabWidget.getChildTabViewAt(memberPosition)
                ?.findViewById<ImageView>(R.id.tab_img)
            // The same five-field test as for the current tab. It decides whether the unselected
            // member tab keeps the large 50dp style.
            if ((list[memberPosition] as? MainTabEntity)?.activity != null &&
                (!TextUtils.isEmpty((list[memberPosition] as? MainTabEntity)?.normal)) &&
                (!TextUtils.isEmpty((list[memberPosition] as? MainTabEntity)?.pressed)) &&
                (!TextUtils.isEmpty((list[memberPosition] as? MainTabEntity)?.night_Normal)) &&
                (!TextUtils.isEmpty((list[memberPosition] as? MainTabEntity)?.night_Pressed))) {
                host.tabWidget.getChildTabViewAt(memberPosition)?.also { tv ->
                    tv.layoutParams = tv.layoutParams.apply { height = DensityUtils.dpToPx(50f) }
                }
                host.tabWidget.getChildTabViewAt(memberPosition)?.layoutParams =
                    (host.tabWidget.getChildTabViewAt(memberPosition)?.layoutParams as? LinearLayout.LayoutParams)?.apply { gravity = android.view.Gravity.BOTTOM }

                styleTabIcon(host, memberPosition)
            } else {
                // Without a full icon set, the unselected member tab shrinks to the 44dp height
                // used by ordinary tabs.
                host.tabWidget.getChildTabViewAt(memberPosition)?.also { tv ->
                    tv.layoutParams = tv.layoutParams.apply { height = DensityUtils.dpToPx(44f) }
                }
                host.tabWidget.getChildTabViewAt(memberPosition)?.layoutParams =
                    (host.tabWidget.getChildTabViewAt(memberPosition)?.layoutParams as? LinearLayout.LayoutParams)?.apply { gravity = android.view.Gravity.BOTTOM }

                memberTabImg?.also { img -> img.layoutParams = img.layoutParams.apply { height = DensityUtils.dpToPx(18f) } }
                memberTabImg?.also { img -> img.layoutParams = img.layoutParams.apply { width = DensityUtils.dpToPx(18f) } }
            }
        }
    }
}
