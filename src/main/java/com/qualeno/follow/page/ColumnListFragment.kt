/*
 * Shows the user's followed columns as a paged list, using a FollowColumnPresenter for data and a
 * ColumnListAdapter for rows. The base fragment gets both through doGetPresenter and
 * doInitAdapter. After that, doInitData asks the presenter to use its cache or refresh.
 * Pull-to-refresh, load-more and the retry button each call requestColumns: true starts over and
 * false continues. An empty list shows an image, a message and a button that opens the column list
 * route.
 */
package com.qualeno.follow.page

import com.qualeno.follow.model.ColumnEntity
import android.view.View
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.follow.R
import com.qualeno.follow.adapter.ColumnListAdapter
import com.qualeno.follow.view.ColumnListView2
import com.qualeno.follow.presenter.FollowColumnPresenter
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.UrlRouter

class ColumnListFragment : BaseRecycleFragment<ColumnEntity, ColumnListView2, FollowColumnPresenter>(), ColumnListView2 {

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return createAdapter()
    }

    override fun doGetPresenter(): WeakHolder<*> {
        return createPresenter()
    }

    protected fun createPresenter(): FollowColumnPresenter {
        return FollowColumnPresenter()
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        // Retry reloads from the start, the same way onRefresh does.
        viewManager.setOnRetryClickListener(View.OnClickListener { v -> (mPresenter as FollowColumnPresenter).requestColumns(true) })
        recycleView.setEmptyImageRes(R.drawable.msg_empty)
        recycleView.setEmptyTv(ResourceUtils.getResString(R.string.follow_unfollowed_any_column))
        // The button tap is logged as an analytics event before the route opens.
        recycleView.setEmptyBtn(0, ResourceUtils.getResString(R.string.follow_user_column_list_empty_go)) { v: View ->
            EventTracker.onEvent(v.context, "column_me_more")
            UrlRouter.open("wscn://qualeno.com/column/list", activity)
        }
    }

    override fun doInitData() {
        super.doInitData()
        (mPresenter as FollowColumnPresenter).loadCachedOrRefresh()
    }

    /**
     * The page number is not passed on, so paging position is left to the presenter.
     */
    override fun onLoadMore(page: Int) {
        (mPresenter as FollowColumnPresenter).requestColumns(false)
    }

    override fun onRefresh() {
        (mPresenter as FollowColumnPresenter).requestColumns(true)
    }

    fun createAdapter(): ColumnListAdapter {

        return ColumnListAdapter()
    }

}
