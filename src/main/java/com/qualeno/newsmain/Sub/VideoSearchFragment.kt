/*
 * Shows paged video search results for a query bundle delivered through onKeyChange. Unlike the
 * article search, it compares only the query text, and a null bundle clears the results. The
 * stored bundle is reused by load-more, the reload button and doInitData, which shows cached data
 * or loads if a query arrived before data setup.
 */
package com.qualeno.newsmain.Sub

import com.qualeno.newsmain.Sub.model.news.child.VideoEntity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.pelviza.router.fragment.FragmentRouter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.global.callback.OnKeyChangeListener
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.newsmain.R
import com.qualeno.newsmain.Sub.adapter.VideoSearchAdapter
import com.qualeno.newsmain.Sub.presenter.VideoPresenter
import com.qualeno.newsmain.Sub.view.VideoView

@FragmentRouter(url = "wscn://qualeno.com/search/fragment/video")
class VideoSearchFragment : BaseRecycleFragment<VideoEntity, VideoView, VideoPresenter>(), OnKeyChangeListener, VideoView {

    var bundle: Bundle? = null

    override fun doGetPresenter(): VideoPresenter {
        return createPresenter()
    }

    override fun doInitAdapter(): VideoSearchAdapter {
        return createAdapter()
    }

    fun createAdapter(): VideoSearchAdapter {
        return VideoSearchAdapter()
    }

    protected fun createPresenter(): VideoPresenter {
        return VideoPresenter()
    }

    override fun onLoadMore(page: Int) {
        // Passes false for a following page; a new search passes true after clearing.
        mPresenter.loadVideos(false, bundle)
    }

    override fun doInitSubViews(view: View?) {
        super.doInitSubViews(view)
        // Pull-to-refresh is off, matching the empty onRefresh.
        ptrRecyclerView.canRefresh = false
        viewManager.setOnReloadClickListener {
            // Resends the stored bundle; while it is null this takes the clearing path.
            onKeyChange(bundle)
        }
    }

    override fun doInitData() {
        super.doInitData()
        recycleView.setEmptyImageRes(R.drawable.msg_empty)
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.newsmain_search_hint_text))
        if (bundle != null) {
            // Handles a bundle stored while the presenter was still null.
            mPresenter.showCachedOrLoad(bundle)
        } else {
            adapter.setData(emptyList<Any>())
        }
    }

    override fun onKeyChange(bundle: Bundle?) {
        // A null bundle clears, a first query searches, and later queries are compared.
        when {
            bundle == null -> clearSearch(bundle)
            this.bundle == null -> searchWithNewBundle(bundle)
            else -> handleQueryUpdate(bundle)
        }
    }

    private fun handleQueryUpdate(newBundle: Bundle) {
        val newQuery = newBundle.getString("query", "")
        // Only the query is compared; a different start or end time with the same query reuses
        // cached videos.
        val currentQuery = bundle?.getString("query", "")
        if (TextUtils.equals(newQuery, currentQuery)) {
            bundle = newBundle
            if (mPresenter != null) {
                mPresenter.showCachedOrLoad(newBundle)
            }
        } else {
            searchWithNewBundle(newBundle)
        }
    }

    /**
     * Stores the bundle before loading so load-more and reload use the new query.
     */
    private fun searchWithNewBundle(newBundle: Bundle) {
        bundle = newBundle
        if (mPresenter != null) {
            mPresenter.clearVideos()
            mPresenter.loadVideos(true, newBundle)
        }
    }

    private fun clearSearch(newBundle: Bundle?) {
        // Storing null makes the next non-null query run as a fresh search.
        bundle = newBundle
        if (mPresenter != null) {
            mPresenter.clearVideos()
        }
    }

    override fun setData(results: MutableList<VideoEntity>?, isCache: Boolean) {
        // Null results are not treated as empty and keep the hint text.
        if (results != null && results.isEmpty()) {
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.newsmain_search_reslut_nothing))
        } else {
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.newsmain_search_text_hint))
        }
        super.setData(results, isCache)
        recycleView.scrollToPosition(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRefresh() {

    }
}
