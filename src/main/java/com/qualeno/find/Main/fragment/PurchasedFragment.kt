/*
 * Shows the purchased-items list with sticky headers and loads it through
 * SubscriptionListPresenter. The four load paths (data init, pull-to-refresh, retry click and a
 * bus notification) each call updateEmptyState first. That method sets up the empty view for the
 * current login state and lets loadSubscriptions run only when an account is logged in. The
 * LiveDataBus registration made while building the sub-views is paired with the unregister in
 * onDestroyView.
 */
package com.qualeno.find.Main.fragment

import android.view.View
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.adapter.UniqueItem
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.baseui.base.ListDataView
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.find.Main.adapter.PurchasedAdapter
import com.qualeno.find.Main.subscription.SubscriptionListPresenter
import com.qualeno.find.R
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter

/**
 * 已购内容列表，未登录时提示登录
 */
class PurchasedFragment :BaseRecycleFragment<UniqueItem, ListDataView<UniqueItem>, SubscriptionListPresenter>(), UpdateListener, ListDataView<UniqueItem> {

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> = createAdapter()

    override fun doGetPresenter(): WeakHolder<*> = createPresenter()

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        // Listens on bus id 6100 so that update() can trigger a reload; onDestroyView removes this
        // registration.
        LiveDataBus.getInstance().register(this, 6100)
        // Endless paging is off, so onLoadMore is left empty.
        recycleView.setIsEndless(false)
        viewManager.setOnRetryClickListener(View.OnClickListener {
            if(updateEmptyState()){
                mPresenter.loadSubscriptions()
            }
        })
    }

    override fun onLoadMore(page: Int) {

    }

    override fun onRefresh() {
        if(updateEmptyState()){
            mPresenter.loadSubscriptions()
        }
    }

    override fun doInitData() {
        super.doInitData()
        // The cast requires the adapter from createAdapter, or from a subclass override, to
        // implement StickyRecyclerHeadersAdapter; otherwise this throws ClassCastException.
        val itemDecoration = StickyRecyclerHeadersDecoration(adapter as StickyRecyclerHeadersAdapter<*>)
        recycleView.addItemDecoration(itemDecoration)
        if(updateEmptyState()){
            mPresenter.loadSubscriptions()
        }
    }

    /**
     * When logged out, shows a login prompt and button, clears the adapter so no earlier items
     * stay visible, and returns false. When logged in, shows the no-purchases text with a shop
     * button, keeps the current data and returns true.
     */
    private fun updateEmptyState():Boolean{
        val accountManager = AccountManager.getInstance()
        if (!accountManager.isLoggedIn()) {
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.find_outline_tip))
            recycleView.setEmptyBtn(0, ResourceUtils.getString(R.string.find_login_right_now), View.OnClickListener { AccountManager.getInstance().startLogin(activity, 0)})
            adapter.setData(ArrayList<UniqueItem>())
            return false
        } else {
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.find_user_purchase_empty))
            recycleView.setEmptyBtn(0, ResourceUtils.getString(R.string.find_go_shop), View.OnClickListener { UrlRouter.open("app://shop.example/premium",activity)})
            return true
        }
    }

    protected open fun createPresenter() = SubscriptionListPresenter()

    open fun createAdapter() = PurchasedAdapter()

    /**
     * Any notification, whatever its id or args, reruns the login check and reloads when logged
     * in.
     */
    override fun update(id: Int, vararg args: Any?) {
        if(updateEmptyState()){
            mPresenter.loadSubscriptions()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LiveDataBus.getInstance().unregister(this)
    }
}
