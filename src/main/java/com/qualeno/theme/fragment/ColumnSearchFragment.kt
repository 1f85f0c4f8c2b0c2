/*
 * Runs a column search inside a recycler list whose search parameters arrive as a Bundle through
 * onKeyChange and are kept in searchArgs. onKeyChange decides whether to clear, restart or update
 * the search, and the ThemeSearchPresenter does the loading. Results come back through setData,
 * which picks the empty-list hint before handing the list to the base fragment. Pull-to-refresh is
 * turned off, so new searches start only from key changes, the retry button, doInitData or paging
 * in onLoadMore.
 */
package com.qualeno.theme.fragment

import com.qualeno.theme.entity.ThemeEntity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.pelviza.router.fragment.FragmentRouter
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.callback.OnKeyChangeListener
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.theme.R
import com.qualeno.theme.adapter.ColumnListAdapter
import com.qualeno.theme.presenter.ThemeSearchPresenter
import com.qualeno.theme.view.ThemeListView

@FragmentRouter(url = "wscn://qualeno.com/search/fragment/column")
class ColumnSearchFragment : BaseRecycleFragment<ThemeEntity, ThemeListView, ThemeSearchPresenter>(), OnKeyChangeListener,ThemeListView{

    /**
     * The current search parameters; null means no search has been made yet, or the last one was
     * cleared.
     */
    var searchArgs : Bundle?=null

    override fun doGetPresenter(): WeakHolder<*> {
        return createPresenter()
    }

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return createAdapter()
    }

    fun createAdapter():ColumnListAdapter{
        return ColumnListAdapter()
    }

    protected fun createPresenter():ThemeSearchPresenter{
        return ThemeSearchPresenter()
    }

    override fun doInitSubViews(view: View?) {
        super.doInitSubViews(view)
         // The list is driven only by onKeyChange, so pull-to-refresh is disabled and onRefresh is
         // left empty.
         ptrRecyclerView.setCanRefresh(false)
        viewManager.setRetryClickListener {
            // Retry sends the stored parameters back through onKeyChange, so a null searchArgs
            // clears the search rather than running it again.
            onKeyChange(searchArgs)
        }
    }

    override fun doInitData() {
        super.doInitData()
        recycleView.setEmptyImageRes(R.drawable.msg_empty)
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.theme_search_text))
        // Parameters that arrived before the data step are loaded now; without any, an empty list
        // is shown so the hint text appears.
        if (searchArgs!=null){
            (mPresenter as ThemeSearchPresenter).loadSearchResults(searchArgs)
        }else{
            adapter.setData(emptyList<Any>())
        }
    }

    override fun onRefresh() {

    }

    /**
     * Picks one of three paths: null clears everything, a first search restarts from scratch, and
     * a later search goes through updateSearch to compare titles.
     */
    override fun onKeyChange(bundle: Bundle?) {
        if (bundle==null){
            clearSearch(bundle)
        }else if (searchArgs==null){
            restartSearch(bundle)
        }else{
            updateSearch(bundle)
        }
    }
    private fun updateSearch(bundle:Bundle?){
        val s1 = bundle?.getString("title","")
        val s2 = searchArgs?.getString("title","")
        // Only the "title" entry is compared, with a missing title read as empty. For example, "a"
        // then "b" restarts the search, while "a" then "a" keeps the list and only swaps in the
        // new bundle.
        val flag = TextUtils.equals(s1,s2)
        if (!flag){
            restartSearch(bundle)
        }else{
            searchArgs = bundle
            if (mPresenter!=null){
                (mPresenter as ThemeSearchPresenter).loadSearchResults(
                    searchArgs)
            }
        }
    }
    private fun restartSearch(bundle: Bundle?) {
        searchArgs = bundle
        (mPresenter as ThemeSearchPresenter?)?.let {
            it.clearSearch()
            // The true argument asks for a fresh first page after the clear; onLoadMore passes
            // false for later pages.
            it.loadSearch(true,searchArgs)
        }
    }

    private fun clearSearch(bundle: Bundle?) {
        searchArgs = bundle
        (mPresenter as ThemeSearchPresenter?)?.let {
            it.clearSearch()
        }
    }

    override fun onLoadMore(page: Int) {
        (mPresenter as ThemeSearchPresenter).loadSearch(false,searchArgs)
    }

    override fun setData(results: MutableList<ThemeEntity>?, isCache: Boolean) {
        // A non-empty hint is chosen only for a non-null empty list; a null list falls back to the
        // default search prompt.
        if(results!=null&&results.isEmpty()){
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.theme_search_result_empty))
        }else{
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.theme_search_text))
        }
        super.setData(results, isCache)
        // Scrolls back to the top after every delivery, cached or not.
        recycleView.scrollToPosition(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
