/*
 * Shows the newest content from columns as a paged list, driven by a LatestColumnPresenter and
 * drawn by a ColumnsAdapter. Refresh and load-more both go to requestColumns: true clears the
 * presenter's stored list, false continues from its cursor. The first load goes through
 * showCachedColumns so earlier results can be shown again without a request. An empty list offers
 * a button that opens the column list route.
 */
package com.qualeno.follow.page

import com.qualeno.follow.model.ColumnEntity
import android.view.View
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.follow.R
import com.qualeno.follow.adapter.ColumnsAdapter
import com.qualeno.follow.view.ColumnsView
import com.qualeno.follow.presenter.LatestColumnPresenter
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.UrlRouter

class LatestColumnFragment : BaseRecycleFragment<ColumnEntity, ColumnsView, LatestColumnPresenter>(), ColumnsView {

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return createAdapter()
    }

    override fun doGetPresenter(): WeakHolder<*> {
        return  createPresenter()
    }

    protected fun createPresenter(): LatestColumnPresenter {
        return LatestColumnPresenter()
    }

    /**
     * The page argument is ignored, because the presenter's entity holds the cursor for the next
     * page.
     */
    override fun onLoadMore(page: Int) {
        (mPresenter as LatestColumnPresenter).requestColumns(false)
    }

    override fun onRefresh() {
        (mPresenter as LatestColumnPresenter).requestColumns(true)
    }

    fun createAdapter(): ColumnsAdapter {
        return ColumnsAdapter()
    }

    /**
     * showCachedColumns redraws results the presenter already holds, or fetches a first page when
     * it holds none.
     */
    override fun doInitData() {
        super.doInitData()
        (mPresenter as LatestColumnPresenter).showCachedColumns()
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        recycleView.setEmptyImageRes(R.drawable.msg_empty)
        recycleView.setEmptyTv(ResourceUtils.getResString(R.string.follow_unfollowed_any_column))
        recycleView.setEmptyBtn(0, ResourceUtils.getResString(R.string.follow_user_column_list_empty_go)) { v: View ->
            EventTracker.onEvent(v.context, "column_me_more")
            UrlRouter.open("wscn://qualeno.com/column/list", activity)
        }
    }
}
