/*
 * Shows paged article search results for a query bundle delivered through onKeyChange. The bundle
 * field keeps the last query with its start_time and end_time. A repeat of the same three values
 * lets the presenter show its results or load them, while any change resets the presenter and
 * loads from the first page. Load-more and the reload button resend the stored bundle. setData
 * switches the empty-state text depending on whether the search found anything.
 */
package com.qualeno.newsmain.Sub

import com.qualeno.newsmain.Sub.model.news.ResourceArticleEntity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.pelviza.router.fragment.FragmentRouter
import com.pelviza.router.fragment.IFragmentRouter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.global.callback.OnKeyChangeListener
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.newsmain.R
import com.qualeno.newsmain.Sub.adapter.ArticleSearchAdapter
import com.qualeno.newsmain.Sub.presenter.ArticleSearchPresenter
import com.qualeno.newsmain.Sub.view.ResourceArticleView

@FragmentRouter(url = "wscn://qualeno.com/search/fragment/focus")
class FocusSearchFragment : BaseRecycleFragment<ResourceArticleEntity, ResourceArticleView, ArticleSearchPresenter>(), IFragmentRouter, OnKeyChangeListener, ResourceArticleView {

    /**
     * Last query bundle; null until the first onKeyChange.
     */
    var bundle: Bundle? = null;

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        // Pull-to-refresh is off, which is why onRefresh does nothing.
        ptrRecyclerView.canRefresh = false
        viewManager.setOnReloadClickListener {
            onKeyChange(bundle!!)
        }
    }

    override fun doGetPresenter(): ArticleSearchPresenter {
        return ArticleSearchPresenter(arguments)
    }

    override fun onLoadMore(page: Int) {
        // Passes false for a following page; a new query passes true after reset.
        mPresenter.loadPage(false, bundle)
    }

    override fun doInitData() {
        super.doInitData()
        recycleView.setEmptyImageRes(R.drawable.msg_empty)
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.newsmain_search_hint_text))
        // Picks up a bundle that onKeyChange stored while the presenter was still null, because
        // those branches skip the presenter in that case.
        if (bundle != null) {
            mPresenter.showResultsOrLoad(bundle)
        } else {
            // With no query yet, an empty list shows the search-hint empty state.
            adapter.setData(ArrayList<Any>())
        }
    }

    override fun doInitAdapter(): ArticleSearchAdapter {
        return ArticleSearchAdapter()
    }

    /**
     * The first query always triggers a fresh load; later ones are compared with the stored
     * bundle.
     */
    override fun onKeyChange(bundle: Bundle) {
        if (this.bundle == null) {
            responseThisBundleIsNull(bundle)
        } else {
            responseBothNotNull(bundle)
        }
    }

    private fun responseBothNotNull(bundle: Bundle) {
        val newQuery = bundle.getString("query", "")
        val newStartTime = bundle.getString("start_time", "")
        val newEndTime = bundle.getString("end_time", "")
        val preQuery = this.bundle!!.getString("query", "")
        val preStartTime = this.bundle!!.getString("start_time", "")
        val preEndTime = this.bundle!!.getString("end_time", "")
        // Missing keys read as "", so query "x" with only end_time changed still counts as new and
        // reloads.
        if (TextUtils.equals(newQuery, preQuery)
                && TextUtils.equals(newStartTime, preStartTime)
                && TextUtils.equals(newEndTime, preEndTime)) {
            // The bundle is replaced even when equal, so any other keys it carries reach the
            // presenter.
            this.bundle = bundle
            if (mPresenter != null) {
                mPresenter.showResultsOrLoad(bundle)
            }
        } else {
            responseThisBundleIsNull(bundle)
        }
    }

    private fun responseThisBundleIsNull(bundle: Bundle) {
        this.bundle = bundle
        if (mPresenter != null) {
            mPresenter.reset()
            mPresenter.loadPage(true, bundle)
        }
    }

    private fun responseBundleIsNull(bundle: Bundle) {
        this.bundle = bundle
        if (mPresenter != null) {
            mPresenter.reset()
        }
    }

    override fun setData(results: MutableList<ResourceArticleEntity>, isCache: Boolean) {
        // Empty results show the "nothing found" text; otherwise the hint text returns for when
        // the list is cleared later.
        if (results.isEmpty()) {
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.newsmain_search_reslut_nothing))
        } else {
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.newsmain_search_text_hint))
        }
        super.setData(results, isCache)
        // Jumps to the top after every delivery, whether cached or loaded.
        recycleView.scrollToPosition(0)
    }

    /**
     * Routes to the search path for the vip_type argument when present, otherwise to the same path
     * as the annotation.
     */
    override fun getFragmentRouter(): String? {
        val vipType = arguments?.getString("vip_type")
        return vipType?.let {
            "wscn://qualeno.com/search/$it"
        }
                ?: "wscn://qualeno.com/search/fragment/focus"

    }

    override fun onRefresh() {

    }
}
