/*
 * When the user picks a tab, scrolls the RecyclerView to that tab's section; it also creates and
 * registers the TabScrollListener that syncs tabs from scrolling. During the jump, the scroll
 * listener is detached and re-attached 200 ms later, so the programmatic scroll does not reselect
 * tabs.
 */
package com.qualeno.global.util

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.obvilin.library.TabLayout
import com.qualeno.helper.utils.executor.SchedulerProvider
import java.util.concurrent.TimeUnit

/**
 * 处理Tab滚动逻辑
 */
class TabSelectedListener(val positions: List<Int>?, val tabLayout: TabLayout, val recyclerView: RecyclerView?, val offset: Int) : TabLayout.OnTabSelectedListener {

    private val scrollListener = TabScrollListener(positions, tabLayout, this, offset)
    init {
        recyclerView?.addOnScrollListener(scrollListener)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // While the strip is hidden, selections do not move the list.
        if (!tabLayout.isVisible) {
            return
        }
        recyclerView?.removeOnScrollListener(scrollListener)
        val i = tab?.position?:0
        // positions needs an entry for every tab index; a null list scrolls to 0.
        val scrollPosition = positions?.get(i) ?: 0
        recyclerView?.scrollToPos(scrollPosition, offset)
        // Removing before adding keeps the listener from being registered twice.
        SchedulerProvider.delay(200, TimeUnit.MILLISECONDS).doFinally{ recyclerView?.removeOnScrollListener(scrollListener); recyclerView?.addOnScrollListener(scrollListener) }.subscribe()
    }
}
