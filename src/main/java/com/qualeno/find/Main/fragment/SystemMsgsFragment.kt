package com.qualeno.find.Main.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.find.Main.adapter.SystemMsgsAdapter
import com.qualeno.find.Main.callbacks.SystemMsgsView
import com.qualeno.find.Main.model.SystemMsgsEntity
import com.qualeno.find.Main.subscription.SystemMsgsPresenter
import com.qualeno.find.R
import com.qualeno.global.message.MsgCountEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.analytics.EventTracker
class SystemMsgsFragment : BaseRecycleFragment<SystemMsgsEntity, SystemMsgsView, SystemMsgsPresenter>(), SystemMsgsView {

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return createAdapter()
    }

    override fun doGetPresenter(): WeakHolder<*> {
        return createPresenter()
    }

    override fun onLoadMore(page: Int) {
        mPresenter.loadMsgs(false, notifyChannel)
    }

    override fun onRefresh() {
        mPresenter.loadMsgs(true, notifyChannel)
    }

    open fun createAdapter(): SystemMsgsAdapter {
        return SystemMsgsAdapter()
    }

    protected open fun createPresenter(): SystemMsgsPresenter {
        return SystemMsgsPresenter()
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        ptrRecyclerView.setBackgroundResource(R.color.day_mode_background_color)
        recycleView.setBackgroundResource(R.color.day_mode_background_color)
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.find_empty_message))
        viewManager.setOnRetryClickListener(View.OnClickListener { mPresenter.loadMsgs(true, notifyChannel)})
    }

    override fun doInitData() {
        super.doInitData()
        val bundle = arguments
        if (bundle != null) {
            val count = bundle.get("count_entity")
            if(count != null){
                // syspush is the unread count. It becomes the adapter's unread marker and, if
                // above zero, a one-time header.
                val itemCount = (count as MsgCountEntity).syspush
                (adapter as SystemMsgsAdapter).unreadCount = itemCount
                // The null check keeps a second doInitData from adding a duplicate header.
                if(latestTipView == null && itemCount>0){
                    latestTipView = TextView(context)
                    latestTipView?.setText("最新  " + itemCount)
                    val padding = DensityUtils.dp2px(15.0f)
                    latestTipView?.setPadding(padding,padding,padding,padding)
                    latestTipView?.setTextSize(12.0f)
                    latestTipView?.setTextColor(ContextCompat.getColor(context!!, R.color.day_mode_text_color_666666))
                    adapter.addHeader(latestTipView!!)
                }
            }
        }
        (adapter as HeaderFooterAdapter<SystemMsgsEntity, *>).clickListener = object : HeaderFooterAdapter.OnViewClickListener<SystemMsgsEntity> {
            override fun onViewClick(view: View, t: SystemMsgsEntity?, position: Int) {
                t?.run {
                    val bundle = Bundle()
                    bundle.putBoolean("isShowShare", false)
                    UrlRouter.openWithBundle(uri, activity,bundle)
                    // Opening a message clears the unread header and markers like an empty-view
                    // click.
                    onEmptyClick()
                    performActivityClick()
                }
            }
        }
        mPresenter.loadMsgs(true, notifyChannel)
        EventTracker.onEvent(activity, "me_news_notification")
    }

    /**
     * Channel name sent with every load, refresh and retry request.
     */
    private val notifyChannel:String = "wscn_notify"
    private var latestTipView:TextView? = null

    override fun onEmptyClick() {
        super.onEmptyClick()
        // Only runs while the unread header exists, so the unread count is reset once.
        if(latestTipView!=null){
            // Header shows N unread items, so the last new row is index N-1; e.g. 3 unread gives
            // position 2.
            val lastNewPosition = (adapter as SystemMsgsAdapter).unreadCount - 1
            (adapter as SystemMsgsAdapter).unreadCount = 0
            adapter.removeHeader(latestTipView!!)
            // Row 0 is refreshed separately unless it is the last new row, which avoids notifying
            // it twice.
            if(lastNewPosition!=0){
                adapter.notifyItemChanged(0)
            }
            adapter.notifyItemChanged(lastNewPosition)
        }
    }

    /**
     * Sends a throwaway view tagged with this fragment to the host activity's onClick; the host
     * must be a BaseActivity or the cast throws.
     */
    private fun performActivityClick(){
        val temp = View(activity)
        temp.setTag(this)
        (activity as BaseActivity<*, *>).onClick(temp)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
