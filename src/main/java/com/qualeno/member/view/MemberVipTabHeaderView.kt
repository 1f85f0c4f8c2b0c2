/*
 * A tab header for a VIP list with recommend and hot tabs, a filter tab, a search entry and a
 * horizontal category list. The host sets the four listener properties, then calls setData with
 * tags, and calls resetData to restore the default category selection. Tab taps first pass the
 * click to the host's listener, then restyle through changeRecommend, which holds the selected-tab
 * state in isRecommend. That state also decides whether the category list is shown.
 */
package com.qualeno.member.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.pawegio.kandroid.visible
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.adapter.RVLinearLayoutManager
import com.qualeno.baseui.customView.IconView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.member.R
import com.qualeno.member.adapter.XgbCategoryAdapter
import com.qualeno.member.model.xgb.XgbTagEntity
import kotlinx.android.synthetic.main.member_recycler_item_header_tab.view.*

class MemberVipTabHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    var itemListener: HeaderFooterAdapter.OnViewClickListener<XgbTagEntity>? = null
    var hotListener: OnClickListener? = null
    var filterListener: OnClickListener? = null
    var recommendListener: OnClickListener? = null

    // The setter names MemberGoldFragment calls.
    @JvmName("putItemListener")
    fun setItemListener(listener: HeaderFooterAdapter.OnViewClickListener<XgbTagEntity>?) {
        itemListener = listener
    }

    // @JvmName gives these functions JVM names that differ from the property setters Kotlin
    // generates, which would otherwise clash with the same signature.
    @JvmName("putHotListener")
    fun setHotListener(listener: OnClickListener?) {
        hotListener = listener
    }

    @JvmName("putFilterListener")
    fun setFilterListener(listener: OnClickListener?) {
        filterListener = listener
    }

    @JvmName("putRecommendListener")
    fun setRecommendListener(listener: OnClickListener?) {
        recommendListener = listener
    }

    var adapter: XgbCategoryAdapter? = null
    /**
     * 是否选中推荐
     */
    private var isRecommend = false

    init {
        LayoutInflater.from(context).inflate(R.layout.member_recycler_item_header_tab, this, true)
        recyclerView.layoutManager = RVLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        searchVip.text = "${ResourceUtils.getString(R.string.icon_search)} ${ResourceUtils.getString(R.string.member_search_reports)}VIP精选"
        // The tabs and the search entry are shown and given click handlers only when this check is
        // true; otherwise they stay hidden and never respond.
        val isCanTranslucent = StatusBarUtils.isCanTranslucent()
        tabFilter.visible = isCanTranslucent
        tabRecommend.visible = isCanTranslucent
        tabHot.visible = isCanTranslucent
        searchVip.visible = isCanTranslucent

        if (isCanTranslucent) {
            // The host listener runs before the restyle, so it sees the tabs still in their old
            // state.
            tabRecommend.setOnClickListener {
                recommendListener?.onClick(it)
                changeRecommend(true)
            }
            tabHot.setOnClickListener {
                hotListener?.onClick(it)
                changeRecommend(false)
            }
            tabFilter.setOnClickListener { filterListener?.onClick(it) }
            searchVip.setOnClickListener {
                UrlRouter.route("app://newsapp.example/search/gold", it.context)
                EventTracker.onEvent(it.context, "viparticlesearch")
            }
        }
        // Starting as true makes the first changeRecommend(true) a no-op, so the layout's own text
        // styles stay until the hot tab is tapped.
        isRecommend = true
    }

    // Selects every tag whose id is empty and clears every other selected tag. For example, ids ""
    // and "a" (selected) become selected and unselected. Nothing changes while the adapter shows
    // its state view or before setData has created an adapter.
    fun resetData() {
        adapter?.let {
            if (!it.isStateViewShown) {
                it.data.forEach { item ->
                    if (TextUtils.isEmpty(item.id)) {
                        item.select = true
                    } else if (item.select) {
                        item.select = false
                    }
                }
                it.notifyDataSetChanged()
            }
        }
    }

    // An empty list hides the category row and returns early, leaving the tab state unchanged. The
    // adapter is created once and reused. The click listener is reapplied on each call, so
    // itemListener must be set before setData for it to take effect.
    fun setData(list: List<XgbTagEntity>) {
        if (list.isEmpty()) {
            recyclerView.visibility = View.GONE
            return
        }
        changeRecommend(true)
        recyclerView.visibility = View.VISIBLE
        if (adapter == null) {
            adapter = XgbCategoryAdapter("gold")
            recyclerView.adapter = adapter
        }
        adapter?.let {
            it.setClickListener(itemListener)
            it.setData(list)
        }
    }

    /**
     * 切换是否选中推荐
     */
    private fun changeRecommend(isRecommend: Boolean) {
        if (isRecommend == this.isRecommend) {
            return
        }
        this.isRecommend = isRecommend
        tabRecommend.textSize = if (this.isRecommend) {
            20f
        } else {
            15f
        }
        tabHot.textSize = if (this.isRecommend) {
            15f
        } else {
            20f
        }
        tabRecommend.typeface = Typeface.defaultFromStyle(if (this.isRecommend) Typeface.BOLD else Typeface.NORMAL)
        tabHot.typeface = Typeface.defaultFromStyle(if (this.isRecommend) Typeface.NORMAL else Typeface.BOLD)
        // The list shows only when recommend is selected and an adapter exists with no state view.
        // A null adapter compares as null, not false, so it stays hidden.
        recyclerView.visible = this.isRecommend && adapter?.isStateViewShown == false
    }

    private fun inPosition(event: MotionEvent, child: View): Boolean {
        val location = IntArray(2)
        getLocationInWindow(location)
        return event.x > child.left && event.x < child.right && event.y > location[1] && event.y < location[1] + child.height
    }
}
