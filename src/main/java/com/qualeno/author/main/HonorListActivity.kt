/*
 * Shows a single, non-paged list of honors under a translucent status bar. doInitSubViews sets up
 * the bars, turns off refresh, endless loading and the footer, and picks the title. doInitData
 * then either shows the "items" extra directly or asks HonorListPresenter to load the list. The
 * base class wires in the adapter and presenter that newAdapter and newPresenter return.
 */
package com.qualeno.author.main

import com.qualeno.author.main.view.HonorListView
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.qualeno.author.R
import com.qualeno.author.main.model.HonorEntity
import com.qualeno.author.main.presenter.HonorListPresenter
import com.qualeno.author.sub.adapter.HonorListAdapter
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.UrlRouter

class HonorListActivity: BaseRecycleActivity<HonorEntity, HonorListView, HonorListPresenter>(), HonorListView {


    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return newAdapter()
    }

    override fun doGetPresenter(): WeakHolder<*> {
        return newPresenter()
    }

    override fun doGetContentViewId(): Int {
        return R.layout.author_activity_honor_list
    }

    override fun doInitSubViews(view: View?) {
        // The translucent status bar is requested before the base setup runs. The title bar is
        // then padded down by the status bar height so its content does not sit under the bar.
        setStatusBarTranslucentCompat()
        super.doInitSubViews(view)
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        // Refresh, endless paging and the footer are all turned off, which is why onRefresh and
        // onLoadMore are left empty.
        refreshView.setCanRefresh(false)
        recycleView.setIsEndless(false)
        recycleView.removeFooterView()
        // A missing or empty "title" extra falls back to the default honor title string.
        val  title = intent.getStringExtra("title")
        if (!android.text.TextUtils.isEmpty(title)) {
            titleBar.setTitle(title)
        } else {
            titleBar.setTitle(ResourceUtils.getString(R.string.author_his_honor))
        }
    }

    override fun doInitData() {
        super.doInitData()
        // Honors handed over by the caller are shown as they are; otherwise they are loaded
        val items = intent.getParcelableArrayListExtra<HonorEntity>("items")
        if(items!=null && !items.isEmpty()){
            setData(items,false)
            // The know-more link is shown only when items were passed in. Tapping it opens the
            // honor list route with the about-honor title in a new bundle.
            findViewById<CustomTextView>(R.id.know_more)?.visibility= View.VISIBLE
            findViewById<CustomTextView>(R.id.know_more)?.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("title", ResourceUtils.getString(R.string.author_about_honor))
                UrlRouter.open("wscn://qualeno.com/author/honor/list", this, bundle)
            }

        }else{
            findViewById<CustomTextView>(R.id.know_more)?.visibility= View.GONE
            (mPresenter as HonorListPresenter).loadHonors()
        }

    }

    protected fun newPresenter(): HonorListPresenter {
        return HonorListPresenter()
    }

    fun newAdapter(): HonorListAdapter {
        return HonorListAdapter()
    }

    override fun onRefresh() {
    }

    override fun onLoadMore(page: Int) {
    }
}
