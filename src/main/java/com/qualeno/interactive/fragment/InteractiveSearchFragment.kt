/*
 * Shows search results for interactive entities, driven by keyword bundles that arrive through
 * onKeyChange. The latest bundle is kept in searchBundle and reused for the initial load, for
 * paging and for retry clicks. Pull-to-refresh is disabled and onRefresh does nothing. A first
 * search or a changed "title" clears the presenter and fetches from the start, the same title
 * calls loadData, and a null bundle only clears. setData switches the empty-state text depending
 * on whether results came back, then scrolls to the top.
 */
package com.qualeno.interactive.fragment

import com.qualeno.interactive.model.InteractiveEntity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.pelviza.router.fragment.FragmentRouter
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.callback.OnKeyChangeListener
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.interactive.R
import com.qualeno.interactive.adapter.InteractiveSearchAdapter
import com.qualeno.interactive.contract.InteractiveListView
import com.qualeno.interactive.presenter.InteractiveListPresenter

@FragmentRouter(url = "wscn://qualeno.com/search/fragment/interactive")
class InteractiveSearchFragment : BaseRecycleFragment<InteractiveEntity, InteractiveListView, InteractiveListPresenter>(), OnKeyChangeListener, InteractiveListView {

    private var searchBundle: Bundle? = null

    override fun doGetPresenter(): WeakHolder<*>? {
        return createPresenter()
    }

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return createAdapter()
    }

    override fun doInitSubViews(view: View?) {
        super.doInitSubViews(view)
        // Refreshing happens only through new keywords, so pull-to-refresh is switched off here.
        ptrRecyclerView?.setCanRefresh(false)
        //点击后按当前关键字重新搜索
        viewManager?.setClickListener(View.OnClickListener {
            onKeyChange(searchBundle)
        })
    }

    override fun doInitData() {
        super.doInitData()
        recycleView?.setEmptyImageRes(R.drawable.msg_empty)
        recycleView?.setEmptyTv(ResourceUtils.getString(R.string.interactive_search_text))
        // With no search yet, an empty list is set so the empty view shows the search hint instead
        // of loading anything.
        searchBundle?.apply {
            (mPresenter as InteractiveListPresenter?)?.loadData(this)
        } ?: run {
            adapter?.setData(ArrayList<Any>())
        }
    }

    override fun onLoadMore(page: Int) {
        (mPresenter as InteractiveListPresenter).fetchList(false, searchBundle)
    }

    override fun onRefresh() {
    }

    override fun onKeyChange(bundle: Bundle?) {
        // A null bundle resets the search. The stored bundle becomes null and the presenter is
        // cleared, so later paging and retries carry no keywords.
        if (bundle == null) {
            searchBundle = bundle
            (mPresenter as InteractiveListPresenter?)?.clearData()
            return
        }
        //第一次搜索
        if (searchBundle == null) {
            searchBundle = bundle
            (mPresenter as InteractiveListPresenter?)?.clearData()
            (mPresenter as InteractiveListPresenter?)?.fetchList(true, searchBundle)
            return
        }

        //之前已经搜索过几次了
        val title = bundle.getString("title", "")
        // Both titles default to an empty string, so two bundles without "title" count as equal.
        // For example, "gold" then "gold" calls loadData, while "gold" then "oil" clears and
        // fetches.
        val originalTitle = searchBundle?.getString("title", "")

        if (!TextUtils.equals(title, originalTitle)) {
            searchBundle = bundle
            (mPresenter as InteractiveListPresenter?)?.clearData()
            (mPresenter as InteractiveListPresenter?)?.fetchList(true, bundle)
        } else {
            // On the same title the bundle is still replaced, so other extras take effect, and
            // data is loaded without clearing first.
            searchBundle = bundle
            (mPresenter as InteractiveListPresenter?)?.loadData(bundle)
        }
    }

    override fun setData(results: MutableList<InteractiveEntity>, isCache: Boolean) {
        // The empty text is chosen before the base class receives the results, so an empty result
        // shows the no-results message and any result restores the hint.
        if (results.isEmpty()) {
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.interactive_search_result_empty))
        } else {
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.interactive_search_text))
        }
        super.setData(results, isCache)
        // This runs on every setData call, including calls caused by paging.
        recycleView.scrollToPosition(0)

    }

    /**
     * Called by doGetPresenter, just as createAdapter is called by doInitAdapter.
     */
    protected fun createPresenter(): InteractiveListPresenter {
        return InteractiveListPresenter()
    }

    fun createAdapter(): InteractiveSearchAdapter {
        return InteractiveSearchAdapter()
    }

}
