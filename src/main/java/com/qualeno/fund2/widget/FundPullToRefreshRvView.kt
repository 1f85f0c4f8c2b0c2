/*
 * Gives the pull-to-refresh container a FundRankRecycleView as its list, created on the first
 * getCustomRecycleView call and returned as the same instance on every later call.
 */
package com.qualeno.fund2.widget

import android.content.Context
import android.util.AttributeSet
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView
import com.qualeno.baseui.customView.VideoCustomRecycleView

class FundPullToRefreshRvView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : PullToRefreshCustomRecyclerView(context, attrs, defStyleAttr) {

    private var recycleView: VideoCustomRecycleView? = null
    override fun getCustomRecycleView(): VideoCustomRecycleView {
        if (recycleView == null) {
            recycleView = FundRankRecycleView(context);
        }
        return recycleView as VideoCustomRecycleView
    }
}
