/*
 * Likes list on a BaseRecycleFragment: the presenter is created here, and the adapter shows
 * LikeEntity rows. Every first load and refresh calls loadLikes(true), while paging calls
 * loadLikes(false).
 */
package com.qualeno.messagecenter.sub

import android.view.View
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.messagecenter.R
import com.qualeno.messagecenter.sub.adapter.LikeListAdapter
import com.qualeno.messagecenter.sub.list.LikeListView
import com.qualeno.messagecenter.sub.model.like.LikeEntity
import com.qualeno.messagecenter.sub.presenter.LikeListPresenter

/**
 * The message center's likes tab: who liked the user's comments, newest first; opening it reads
 * the likes (the unread count is loaded again).
 */
class LikeListFragment : BaseRecycleFragment<LikeEntity, LikeListView, LikeListPresenter>(), LikeListView {

    override fun doGetPresenter(): LikeListPresenter = LikeListPresenter()

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> = LikeListAdapter()

    override fun doInitSubViews(rootView: View) {
        super.doInitSubViews(rootView)
        // Text and image shown while the list has no likes.
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.msg_center_no_like))
        recycleView.setEmptyImageRes(R.drawable.msg_comment_empty)
    }

    override fun doInitData() {
        super.doInitData()
        // The first load starts from the top, the same as a pull-to-refresh.
        mPresenter.loadLikes(true)
    }

    override fun onRefresh() {
        mPresenter.loadLikes(true)
    }

    override fun onLoadMore(page: Int) {
        // The page number is not passed on; the presenter decides what loadLikes(false) loads
        // next.
        mPresenter.loadLikes(false)
    }
}
