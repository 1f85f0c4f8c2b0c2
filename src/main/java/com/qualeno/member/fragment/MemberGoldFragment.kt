/*
 * Hosts a list child fragment below a header that shows member rights, usable gold coupons and,
 * for one header style, selectable tags. Header tab and tag clicks, pull-to-refresh and bus events
 * all rewrite the child's arguments or reuse them, then go through refresh, which resets
 * lastRefreshTime and hides the new-content banner. run checks that timestamp and, once five
 * minutes have passed, asks the server how many items are newer than the child's first item,
 * showing a banner for five seconds. doInitData must run first, since it creates the header and
 * attaches the child.
 */
package com.qualeno.member.fragment

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.HeaderFooterAdapter.OnViewClickListener
import com.qualeno.baseui.base.BaseFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener
import com.qualeno.global.api.PathRequest
import com.qualeno.helper.utils.FragmentUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.network.NetworkObserver
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.member.R
import com.qualeno.member.api.RightsRequest
import com.qualeno.member.api.VipCustomAssetTagRequest
import com.qualeno.member.model.MemberRightsGroupEntity
import com.qualeno.member.model.xgb.XgbTagEntity
import com.qualeno.member.view.vippage.GoldVipView
import com.qualeno.member.view.vippage.HeadlinesVipView
import com.qualeno.member.view.vippage.VipView
import com.qualeno.order.api.CouponListApi
import com.qualeno.order.model.coupon.CouponListEntity
import com.qualeno.rpc.coroutine.RpcCall
import com.qualeno.rpc.coroutine.RpcResult
import kotlinx.android.synthetic.main.member_fragment_gold.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.json.JSONObject

class MemberGoldFragment : BaseFragment<Any, WeakHolder<Any>>(), UpdateListener, OnRefreshListener, Runnable {

    /**
     * Millisecond time of the last list refresh; set by doInitData, refresh and run, and compared
     * in run.
     */
    private var lastRefreshTime = 0L

    /**
     * Holds the delayed auto-hide job so hideNewNewsIcon can cancel it.
     */
    private var newNewsJob:Job? = null

    /**
     * Created once in doInitData; before that every headerView?. call does nothing.
     */
    private var headerView: VipView? = null

    /**
     * The same child instance lives for the fragment's lifetime; filters change by replacing its
     * arguments, not by recreating it.
     */
    private val childFragment by lazy {
        MemberGoldFragmentChild().apply { arguments = buildArguments() }
    }

    /**
     * Returns a new Bundle each call, so callers that assign it drop any earlier path or tag;
     * asset_tags is set only when StatusBarUtils.useVipTag() is true.
     */
    private fun buildArguments():Bundle{
        return Bundle().also {
            if(StatusBarUtils.useVipTag()) {
                it.putString("asset_tags","vip_tag")
            }
        }
    }

    override fun doInitData() {

        showDialog()

        // The null check keeps an existing header if doInitData runs again; the header style
        // decides which parent container it is built into.
        if (headerView === null) {
            headerView = if (StatusBarUtils.showVipHeader()) {
                HeadlinesVipView(headerVipParent)
            } else {
                GoldVipView(headerNormalParent)
            }
        }

        //加载子fragment 不能刷新 刷新由本fragment执行
        childFragment.canRefresh = false
        FragmentUtils.replaceFragment(childFragmentManager, R.id.fragment_container, childFragment)

        header.setFilterListener(View.OnClickListener {
            UrlRouter.open("wscn://news.example/dialog/all_vip_category", activity)
            EventTracker.onEvent(context, "gold-filter")
        })

        header.setHotListener(View.OnClickListener{
            // Fresh arguments plus the hot-stream path, so a tag chosen earlier is discarded.
            val args = buildArguments()
            args.putString("path","content/vip/stream_hot")
            childFragment.arguments = args
            refresh(true)
            EventTracker.onEvent(context, "gold-tab", "最热")
        })

        header.setRecommendListener(View.OnClickListener{
            // No path key is set here, and resetData clears the header's selection state.
            childFragment.arguments = buildArguments()
            header.resetData()
            refresh(true)
            EventTracker.onEvent(context, "gold-tab", "推荐")
        })

        pullRefresh.setRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                // Reloads header data, restores the default arguments and refreshes without the
                // auto-refresh animation.
                loadData()
                childFragment.arguments = buildArguments()
                refresh(false)
            }
        })

        header.setItemListener(object : OnViewClickListener<XgbTagEntity> {
            override fun onViewClick(view: View?, data: XgbTagEntity?, position: Int) {
                val entity = data as XgbTagEntity
                // Unlike the tab buttons, this keeps the current arguments, such as the hot path,
                // and only overwrites asset_tags; deselecting a tag stores an empty string.
                val args = if(childFragment.arguments!==null) childFragment.arguments else Bundle()
                args!!.putString("asset_tags", if (entity.select) entity.id else "")
                childFragment.arguments = args
                refresh(true)
            }
        })

        loadData()

        LiveDataBus.getInstance().register(this, EventKeys.MEMBER_REFRESH, 6100)

        newNews.setOnClickListener(View.OnClickListener {
            refresh(true)
        })

        // Starts the five-minute window from initialisation.
        lastRefreshTime = System.currentTimeMillis()

        NetworkObserver.getInstance().observe(this)

    }

    /**
     * 5分钟定时刷新
     */
    override fun run() {
        val time = System.currentTimeMillis()
        // 300000 ms is five minutes: with lastRefreshTime at T, a call at T+299999 does nothing,
        // while one at T+300001 prefetches and moves the window to that time.
        if (time - lastRefreshTime > 300000L) {
            lastRefreshTime = time
            prefetchNewContents()
        }
    }

    /**
     * 获取第一项数据的时间戳 预取文章
     */
    private fun prefetchNewContents() {
        // A non-positive time skips the prefetch entirely.
        val time = childFragment.firstItemTime()
        if (time > 0L) {
            try {
                RpcCall.launch {
                    val args = Bundle()
                    if(childFragment.arguments!==null){
                        // Copies the child's arguments into a separate Bundle so the prefetch uses
                        // the same tag and path filters, while the accept key is added without
                        // touching the child's own Bundle.
                        args.putAll(childFragment.arguments)
                    }
                    args.putString("accept", "article,live,vip-live");
                    val response = RpcCall.execute(PathRequest("content/vip/stream/prefetch?display_time=$time",args))
                    if(response.code()==200){
                        // optInt yields 0 when the key is absent, and a count of 0 shows nothing.
                        val newCount = JSONObject(response.data() as String).optInt("new_contents_count")
                        showNewContentsCount(newCount)
                    }
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * 隐藏刷新图标 和 取消和他有关的任务
     */
    private fun hideNewNewsIcon() {
        newNews?.let {
            it?.visibility = View.GONE
        }
        newNewsJob?.let {
            // Cancels the pending hide so it cannot run after the banner has already been hidden.
            if(it.isActive) it.cancel()
        }
    }

    /**
     * 显示刷新图标
     */
    private fun showNewContentsCount(count: Int) {
        if(newNews===null) return
        if (count > 0) {

            // Counts under 20 are shown exactly, for example 7 gives 更新了7篇文章, while 20 or more,
            // for example 25, shows 20+.
            newNews.text = "更新了${if(count < 20) count else "20+"}篇文章 ${ResourceUtils.getString(R.string.icon_arrow_down_tri)}"
            newNews.visibility = View.VISIBLE

            // Hides the banner again after five seconds unless hideNewNewsIcon cancels this job
            // first.
            newNewsJob = RpcCall.launch {
                delay(5000)
                newNews?.visibility = View.GONE
            }
        }
    }

    /**
     * Called for the MEMBER_REFRESH bus event registered in doInitData; the id and args are
     * ignored.
     */
    override fun update(id: Int, vararg args: Any?) {
        //刷新头部 和组件
        loadData()
        refresh(false)
    }

    private fun loadData() {
        headerView?.loadData()

        // Requests run one after another in a single coroutine: rights, then coupons only when
        // logged in, then tags only for the headline header style.
        RpcCall.launch {
            val response = RpcCall.execute(RightsRequest())
            var couponResponse : RpcResult<*>? = null
            //请求可用的优惠券
            if(AccountManager.sharedInstance().isLogin()){
                val args = Bundle().apply {
                    this.putString("status", "can_use")
                    this.putString("vip_type", "gold")
                }
                couponResponse = RpcCall.execute(CouponListApi(null, args))
            }
            if (response.code() == 200) {
                headerView?.showRights(response.data() as MemberRightsGroupEntity)
                headerView?.view?.visibility = View.VISIBLE
            }
            // couponResponse stays null when the user is not logged in, so the coupon section is
            // skipped.
            if (couponResponse !==null && couponResponse.code() == 200) {
                headerView?.showCoupon(couponResponse.data() as CouponListEntity)
                headerView?.view?.visibility = View.VISIBLE
            }
            if (StatusBarUtils.showVipHeader()) {
                val tags = RpcCall.execute(VipCustomAssetTagRequest())
                if (tags.code() == 200) {
                    header.setData(tags.data() as ArrayList<XgbTagEntity>)
                    header.visibility = View.VISIBLE
                }
            }
            // Runs whatever the response codes are, so the pull spinner and the loading dialog end
            // even when a request fails.
            pullRefresh.refreshComplete()
            fragment_container.visibility = View.VISIBLE
            dismissDialog()
        }
    }


    private fun logError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onRefresh() {
        //回到顶部
        appBarLayout?.let {
            // Setting topAndBottomOffset to 0 fully expands the app bar, which scrolls the page
            // back to the top before refreshing.
            val params = it!!.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = params.behavior
            if (behavior is AppBarLayout.Behavior) {
                if (behavior.topAndBottomOffset != 0) {
                    behavior.topAndBottomOffset = 0
                }
            }
        }
        // Uses the pull view's own animation when it may refresh; otherwise the child refreshes
        // itself.
        if (pullRefresh?.isCanRefresh === true) {
            pullRefresh.autoRefresh()
        } else {
            childFragment.autoRefresh()
        }

    }

    /**
     * 刷新列表
     * @param scrollToTop 为true时调用autoRefresh，否则调用onRefresh
     */
    private fun refresh(scrollToTop: Boolean) {
        if (scrollToTop) {
            childFragment.autoRefresh()
        } else {
            childFragment.onRefresh()
        }
        // Both branches reset the timer and hide the banner, so the next prefetch happens at least
        // five minutes after this refresh.
        lastRefreshTime = System.currentTimeMillis()
        hideNewNewsIcon()
    }

    override fun visibleChange(visible: Boolean) {
        // Banner scrolling runs only while the fragment is visible.
        headerView?.setBannerScrolling(visible)
    }

    override fun onDestroy() {
        // Cancels the auto-hide job and stops network observation before the base class tears
        // down.
        hideNewNewsIcon()
        NetworkObserver.getInstance().removeObserver(this)
        super.onDestroy()
    }

    override fun doGetContentViewId(): Int {
        return R.layout.member_fragment_gold
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
