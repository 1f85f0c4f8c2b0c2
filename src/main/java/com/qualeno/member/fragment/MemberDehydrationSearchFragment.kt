/*
 * Shows search results in a recycler list and reloads them whenever new search keys arrive through
 * onKeyChange. Keys are merged into searchArgs and handed to the presenter, and a refresh asks it
 * for the first page. Until some keys have arrived, onRefresh does nothing, so the load in
 * doInitData fetches only if keys came first.
 */
package com.qualeno.member.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.pelviza.router.fragment.FragmentRouter
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.global.callback.OnKeyChangeListener
import com.qualeno.member.adapter.MemberSearchAdapter
import com.qualeno.member.model.shit.BaseGroupEntity
import com.qualeno.member.presenter.MemberSearchPresenter
import com.qualeno.member.view2.MemberSearchView

@FragmentRouter(url = "wscn://qualeno.com/search/dehydration")
class MemberDehydrationSearchFragment : BaseRecycleFragment<BaseGroupEntity, MemberSearchView, MemberSearchPresenter>(), OnKeyChangeListener, MemberSearchView {

    /**
     * Stays null until the first onKeyChange, then keeps growing as one Bundle: keys from earlier
     * calls remain unless a later call overwrites them.
     */
    private var searchArgs: Bundle? = null

    override fun doGetPresenter(): MemberSearchPresenter {
        return this.createPresenter()
    }

    override fun doInitSubViews(rootView: View?) {
        super.doInitSubViews(rootView)
        // Retry goes through onRefresh, so it also does nothing while searchArgs is null.
        viewManager.setOnRetryClickListener(View.OnClickListener{
            onRefresh()
        })
    }

    override fun doInitData() {
        super.doInitData()
        mPresenter.setSearchArgs(searchArgs)
        onRefresh()
    }

    override fun onKeyChange(key: Bundle?) {
        if (searchArgs == null) searchArgs = Bundle()
        key?.let {
            // This changes the caller's own Bundle: a key with vip_type "dehydration" gets the
            // report search path added before it is merged.
            if(TextUtils.equals("dehydration",it.getString("vip_type"))){
                it.putString("path","content/xgbreport/reports/search_reports")
            }
            searchArgs!!.putAll(it)
        }
        // If mPresenter is null, only searchArgs is updated; doInitData later hands it to the
        // presenter and refreshes.
        mPresenter?.apply {
            mPresenter.setSearchArgs(searchArgs)
            this@MemberDehydrationSearchFragment.onRefresh()
        }
    }

    override fun onRefresh() {
        if (searchArgs != null) {
            mPresenter.loadData(true)
        }
    }

    /**
     * The page number is ignored; loadData(false) leaves paging to the presenter.
     */
    override fun onLoadMore(page: Int) {
        mPresenter.loadData(false)
    }


    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return MemberSearchAdapter()
    }

    protected fun createPresenter(): MemberSearchPresenter {
        return MemberSearchPresenter()
    }

    // views looked up by id, kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null
    fun findCachedView(id: Int): View? {
        // A lookup that finds no view is not stored, so it is retried on the next call.
        return (viewCache ?: HashMap<Int, View?>().also { viewCache = it }).let { cache ->
            cache[id] ?: view?.findViewById<View>(id)?.also { view: View ->
                cache[id] = view
            }
        }
    }
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
