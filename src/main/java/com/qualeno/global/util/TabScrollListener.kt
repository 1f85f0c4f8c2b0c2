/*
 * Keeps a tab strip in step with a RecyclerView, where positions holds the adapter position at
 * which each tab's section starts. On each scroll, the strip is first shown or hidden depending on
 * how far the first section has scrolled. Then the tab whose section covers the visible range is
 * selected. Selection goes through selectTab, which unregisters the shared TabSelectedListener
 * while the tab changes, so that listener is not attached during the programmatic change.
 */
package com.qualeno.global.util

import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvilin.library.TabLayout
import com.qualeno.helper.utils.anim.ViewAnimUtils

/**
 * 处理Tab滚动逻辑
 */
class TabScrollListener(val positions: List<Int>?, val tablayout: TabLayout, val tabListener: TabSelectedListener, val offset: Int) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val llm = (recyclerView.layoutManager) as LinearLayoutManager
            val firstVisible = llm.findFirstVisibleItemPosition()
            val lastVisible = llm.findLastVisibleItemPosition()
            updateTabVisibility(recyclerView, positions)

            // Visibility has just been updated for this scroll, so a hidden strip skips tab
            // matching entirely.
            if (!tablayout.isVisible) {
                return
            }
            Log.i("tab", "start")
            // Sections are checked in order and the first match wins; with positions [0, 5, 12],
            // section 1 covers items 5 to 11.
            positions?.forEachIndexed { index, i ->
                if (positions.size == 1 || index == positions.size - 1) {
                    //如果只有一个tab或者已经是最后一个tab
                    selectTab(index)
                    // forEachIndexed is inline, so this return leaves onScrolled itself, not just
                    // the lambda; reaching the last section always selects it.
                    return
                }
                val start = i
                val end = positions[index + 1] - 1
                val last = positions[index + 1]
                var paddingTop: Boolean = false
                //多个tab，下一个tab已显示到视图中并且top不超过偏移量时，提前选中下一个tab
                if (
                (last >= firstVisible && last <= lastVisible) && ((llm.findViewByPosition(last)?.top
                                ?: -1) <= offset)
                ) {
                    paddingTop = true
                }
                if (paddingTop) {
                    selectTab(index + 1)
                    return
                }
                // The section's first item has scrolled above the top while a later item of the
                // same section leads the list; with start 5, end 11 and firstVisible 8, this tab
                // is chosen.
                if ((start + 1 <= firstVisible && end >= firstVisible)) {
                    //显示到视图中
                    selectTab(index)
                    return
                } else if (firstVisible <= start && lastVisible >= start) {
                    selectTab(index)
                    return
                }

            }
        }
    }

    /**
     * 选中tab，选中期间暂时移除监听
     */
    private fun selectTab(i: Int) {
        tablayout?.removeOnTabSelectedListener(tabListener)
        tablayout?.apply {
            getTabAt(i)?.let {
                selectTab(it)
            }
        }
        tablayout?.addOnTabSelectedListener(tabListener)
    }

    private fun updateTabVisibility(recyclerView: RecyclerView?, positions: List<Int>?) {
        if (recyclerView?.layoutManager is LinearLayoutManager) {
            val llm = (recyclerView?.layoutManager) as LinearLayoutManager
            val firstVisible = llm.findFirstVisibleItemPosition()
            val lastVisible = llm.findLastVisibleItemPosition()
            // True once the first visible item has reached the first section's start, and only if
            // the list is non-empty and that start is not negative.
            var visible = positions != null && positions.isNotEmpty() && positions[0] > -1 && firstVisible >= positions[0]

            val first = positions?.firstOrNull() ?: -1
            var paddingTop = false
            // The first section's view is on screen with its top at or above the offset; a view
            // that is not found yields -1, which passes for any offset of -1 or more.
            paddingTop = if (
                    //第一个tab的位置显示到视图中并且top不超过偏移量
                    (first >= firstVisible && first <= lastVisible) && (llm.findViewByPosition(first)?.top
                            ?: -1) <= offset
            ) {
                true
            } else {
                false
            }
            // Both branches also check the strip's current state, so repeated scroll events do not
            // re-trigger the fade.
            if ((visible || paddingTop) && !tablayout.isVisible) {
                tablayout.visibility = View.VISIBLE
                ViewAnimUtils.fadeIn(tablayout)
            } else if (firstVisible < first && (first > lastVisible || (llm.findViewByPosition(first)?.top
                            ?: -1) > offset) && tablayout.isVisible
            ) {
                // Hiding applies only while the list is still above the first section and that
                // section is either below the screen or its top sits below the offset.
                tablayout.visibility = View.GONE
                ViewAnimUtils.fadeOut(tablayout)
            }
        }
    }

}
