/*
 * Shows the user page as a pull-to-refresh list with an account header widget and a logout footer
 * widget, driven by FindHomePresenter, which reports back through the AccountIntegralListener
 * callbacks. The presenter loads trade data and integral once on data init. User info, trade data
 * and counts are loaded again on resume, on pull-to-refresh, on bus id 6100, and after a
 * successful login result. Both widgets are built lazily around recycleView on first use and then
 * reused. Footer visibility follows the login state each time data is set or onRefresh2 fires.
 */
package com.qualeno.find.Main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.pelviza.router.fragment.FragmentRouter
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.account.main.entity.AccountInfoEntity
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.find.R
import com.qualeno.find.Main.adapter.UserAdapter
import com.qualeno.find.Main.callbacks.AccountIntegralListener
import com.qualeno.find.Main.model.IntegralEntity
import com.qualeno.find.Main.model.ItemInfoEntity
import com.qualeno.find.Main.subscription.FindCountManager
import com.qualeno.find.Main.subscription.FindHomePresenter
import com.qualeno.find.Main.widget.FindHeaderWidget as AccountHeaderWidget
import com.qualeno.find.Main.widget.LogoutItemHolder
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.taotie.annotation.PageAnnotation

@FragmentRouter(url = "wscn://qualeno.com/user")
@PageAnnotation(value = "wscn://qualeno.com/user") class UserFragment : BaseRecycleFragment<Any, AccountIntegralListener, FindHomePresenter>(), UpdateListener, AccountIntegralListener {
    override fun doGetPresenter(): FindHomePresenter {
        return createPresenter()
    }

    override fun doInitAdapter(): UserAdapter {
        return createAdapter()
    }

    override fun doGetContentViewId(): Int {
        return R.layout.find_fragment_main
    }

    fun createAdapter(): UserAdapter {
        return UserAdapter()
    }

    override fun getRealContentView(): View {
        // The !! throws if the view manager returns no content view.
        return viewManager.inflateContent()!!
    }

    protected fun createPresenter(): FindHomePresenter {
        return FindHomePresenter()
    }

    /**
     * Built once on first access; header and footer both take recycleView as their parent.
     */
    private val headerWidgetLazy = lazy { AccountHeaderWidget(recycleView as ViewGroup) }

    private val footerWidgetLazy = lazy { LogoutItemHolder(recycleView as ViewGroup) }

    private fun getHeaderWidget() = headerWidgetLazy.value

    private fun getFooterWidget() = footerWidgetLazy.value

    override fun onAccountInfo(entity: AccountInfoEntity?) {
        getHeaderWidget().bindAccount(entity)
    }

    override fun onRefresh2() {
        getFooterWidget().setVisible(AccountManager.sharedInstance().isLoggedIn)
    }

    override fun onIntegral(entity: IntegralEntity) {
        getHeaderWidget().bindIntegral(entity)
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        // Top padding equal to the status bar height keeps the pull header below the status bar.
        ptrRecyclerView.setHeaderPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0)
        // Paging is off, which matches the empty onLoadMore.
        recycleView.setIsEndless(false)
        // A tap on the view manager's state view reruns the same refresh as pull-to-refresh.
        viewManager.setClickListener(View.OnClickListener { onRefresh() })
        getFooterWidget().setOnClickListener { mPresenter.refreshAccount() }

    }

    override fun doInitData() {
        super.doInitData()
        // Header and footer are attached before the first load, so data rows sit between them.
        adapter.addHeader(getHeaderWidget().headerView)
        adapter.setFooterView(getFooterWidget().view)
        mPresenter.loadTradeData()
        mPresenter.fetchIntegral()
    }

    override fun onResume() {
        super.onResume()
        FindCountManager.getInstance().refresh()
        mPresenter.refreshUserInfo(true)
        getHeaderWidget().loadUserSign()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each id registered here has a branch in update; all are removed again in onDestroy.
        LiveDataBus.getInstance().register(this, 6100, EventKeys.FIND_LIST_CHANGED, EventKeys.FIND_LIST_REFRESH, EventKeys.MESSAGE_COUNT_CHANGED)

    }

    /**
     * Unregistered in onDestroy, matching the registration in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        LiveDataBus.getInstance().unregister(this)
    }

    override fun update(id: Int, vararg args: Any?) {
        when (id) {
            // Id 6100 repeats the onResume refresh and also reloads trade data.
            6100 -> {
                mPresenter.refreshUserInfo(true)
                mPresenter.loadTradeData()
                getHeaderWidget().loadUserSign()
                FindCountManager.getInstance().refresh()
            }
            EventKeys.FIND_LIST_CHANGED, EventKeys.FIND_LIST_REFRESH -> mPresenter.loadTradeData()
            EventKeys.MESSAGE_COUNT_CHANGED -> {
                // Rows are scanned by data index, but RecyclerView positions include header rows,
                // so the notify adds headerCount. With one header, data index 2 becomes position
                // 3.
                val list = adapter.data
                for (i in 0 until (list?.size ?: 0)) {
                    val data = list?.get(i)
                    if (data is ItemInfoEntity) {
                        if (data.isMessageCenter()) {
                            data.sub_title = formatBadgeCount(PreferenceUtils.getInt("tab_tag_find_num", 0))
                            adapter.notifyItemChanged(i + adapter.headerCount)
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: 0 or below gives an empty string, 5 gives "5", and 150 gives "99+".
     */
    private fun formatBadgeCount(i: Int): String {
        return if (i > 0) {
            if (i > 99) "99+" else i.toString()
        } else {
            ""
        }
    }

    override fun setData(results: MutableList<*>, isCache: Boolean) {
        super.setData(results, isCache)
        getFooterWidget().setVisible(AccountManager.sharedInstance().isLoggedIn)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this request code with RESULT_OK reloads user info; every other result goes
        // straight to super.
        if (requestCode == loginRequestCode && resultCode == Activity.RESULT_OK) {
            mPresenter.refreshUserInfo(false)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Request code that onActivityResult matches to detect a return from login.
     */
    private val loginRequestCode = 2909

    override fun onLoadMore(page: Int) {

    }

    override fun onRefresh() {
        // The guard skips presenter calls if it is not yet set, but the count refresh still runs.
        mPresenter?.let {
            mPresenter.refreshUserInfo(true)
            mPresenter.loadTradeData()
        }
        FindCountManager.getInstance().refresh()
    }
}
