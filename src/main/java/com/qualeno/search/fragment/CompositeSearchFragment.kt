/*
 * Shows one combined list of search results, with sticky section headers, built from several
 * search views. Searches arrive through onKeyChange as a Bundle holding a "query" string. The
 * fragment keeps that Bundle in lastBundle and, by comparing queries, clears, restarts or
 * refreshes the search in CompositePresenter. The presenter is built with the search views made
 * through ClassRegistry and reports back through showData and showError. lastBundle also drives
 * the retry button and the first load in doInitData, so a query that arrives before the list is
 * set up is loaded once it is ready.
 */
package com.qualeno.search.fragment

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import com.pelviza.router.fragment.FragmentRouter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.qualeno.baseui.base.BaseFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.global.callback.ParcelableProvider
import com.qualeno.global.callback.OnKeyChangeListener
import com.qualeno.global.factory.ClassRegistry
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.error.ErrorCode
import com.qualeno.search.R
import com.qualeno.search.adapter.CompositeAdapter
import com.qualeno.search.view.ISearchContract
import com.qualeno.search.presenter.CompositePresenter
import kotlinx.android.synthetic.main.search_fragment_composite.*

@FragmentRouter(url = "wscn://qualeno.com/search/fragment/composite")
class CompositeSearchFragment: BaseFragment<ISearchContract, CompositePresenter>(),OnKeyChangeListener,ISearchContract {

    // The last query Bundle received, or null when there is no active search. The retry button and
    // doInitData read it, and refreshSearch compares against it to choose between refreshing and
    // restarting.
    var lastBundle:Bundle?=null

    override fun doGetPresenter(): CompositePresenter {
        return  createPresenter()
    }

    // Reading searchViews here forces the lazy list, so the fragment arguments must already be set
    // when the presenter is created.
    protected fun createPresenter(): CompositePresenter {
        return CompositePresenter(searchViews)

    }

    // The same adapter instance is also passed to the sticky header decoration in doInitData.
    val adapter: CompositeAdapter by lazy { CompositeAdapter() }

    // The video search view is only added when the arguments explicitly mark it as not hidden.
    private val searchViews: List<ParcelableProvider> by lazy{
        // Each view is made by looking up a registered constructor by key; the cast throws
        // ClassCastException if the new instance is not a ParcelableProvider.
        val focusSearchView = ClassRegistry.findConstructor("focusSearchView").newInstance() as ParcelableProvider
        val opinionSearchView = ClassRegistry.findConstructor("opinionSearchView").newInstance() as ParcelableProvider
        val liveSearchView = ClassRegistry.findConstructor("liveSearchView").newInstance() as ParcelableProvider
        val themeSearchView = ClassRegistry.findConstructor("themeSearchView").newInstance() as ParcelableProvider
        val interactiveSearchView = ClassRegistry.findConstructor("interactiveSearchView").newInstance() as ParcelableProvider
        val columnSearchView = ClassRegistry.findConstructor("columnSearchView").newInstance() as ParcelableProvider
        // With no arguments at all, the left side is null, which is not equal to false, so the
        // six-view list without video is used.
        if (arguments?.getBoolean("isHidden", false)==false) {
            val videoSearchView = ClassRegistry.findConstructor("videoSearchView").newInstance() as ParcelableProvider
            listOf(focusSearchView, opinionSearchView, liveSearchView, themeSearchView, interactiveSearchView, columnSearchView, videoSearchView)
        } else
            listOf(focusSearchView, opinionSearchView, liveSearchView, themeSearchView, interactiveSearchView, columnSearchView)

    }

    override fun doGetContentViewId(): Int {
        return R.layout.search_fragment_composite
    }


    override fun doInitSubViews(view: View?) {
        super.doInitSubViews(view)
        // Retry replays lastBundle through onKeyChange. A non-null bundle has the same query as
        // itself, so it takes the refresh path and reloads; a null lastBundle only clears.
        viewManager.setOnRetryClickListener(View.OnClickListener {
            onKeyChange(lastBundle)
        })
    }

    override fun doInitData() {
        super.doInitData()
        recyclerView.setIsEndless(false)
        recyclerView.adapter = adapter
        val headersDecor = StickyRecyclerHeadersDecoration(adapter)
        recyclerView.addItemDecoration(headersDecor)
        recyclerView.setEmptyImageRes(R.drawable.msg_empty)
        recyclerView.emptyTv=ResourceUtils.getString(R.string.search_hint_text)
        // A query stored before setup is loaded now; otherwise the adapter starts with an empty
        // list.
        lastBundle?.let { (mPresenter as CompositePresenter).loadData(it) }?:adapter.setData(listOf())

    }

    // A null bundle clears the search, the first bundle after a clear starts a new search, and any
    // later bundle either refreshes or restarts, depending on its query.
    override fun onKeyChange(bundle: Bundle?) {
        if(bundle==null){
            clearSearch(bundle)
        }else if(lastBundle==null){
            restartSearch(bundle)
        }else{
            refreshSearch(bundle)
        }
    }

    private fun refreshSearch(bundle: Bundle){
        // A missing "query" is read as "", so two bundles without a query count as the same key.
        // For example, "gold" then "gold" reloads in place, while "gold" then "oil" goes to
        // restartSearch.
        val refreshKey= bundle.getString("query", "")
        val lastKey= lastBundle?.getString("query", "")
        if(TextUtils.equals(refreshKey,lastKey)){
            lastBundle=bundle
            // When mPresenter is null, only lastBundle is updated, and doInitData loads it later.
            if(mPresenter!=null)
                (mPresenter as CompositePresenter).loadData(bundle)
        }else{
            restartSearch(bundle)
        }
    }

    private fun restartSearch(bundle: Bundle){
        // The bundle is stored before the presenter is called, so retry and the initial load use
        // the new query.
        lastBundle=bundle
        if(mPresenter!=null) {
            (mPresenter as CompositePresenter).clear()
            (mPresenter as CompositePresenter).search(bundle)
        }
    }

    private fun clearSearch(bundle: Bundle?){
        // The bundle is always null on this path, so lastBundle is reset and the next non-null
        // bundle goes through restartSearch.
        lastBundle=bundle
        if(mPresenter!=null)
            (mPresenter as CompositePresenter).clear()
    }

    override fun showData(datas: List<Parcelable>) {
        viewManager.showContent()
        adapter.setData(datas)
        // New results always start from the first item, not the old scroll position.
        recyclerView.scrollToPosition(0)
    }

    override fun showError(errorCode: Int) {
        recyclerView.onLoadingError()
        // If results are already shown, they are kept and only the loading state is ended, instead
        // of being replaced by an error page.
        if(adapter.getDataSize()>0){
            return
        }
        // Network failures get their own error view; every other code shows the generic load
        // error.
        if (errorCode == ErrorCode.NETWORK_ERROR){
            viewManager.showNetworkError()
        }else{
            viewManager.showLoadError()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
