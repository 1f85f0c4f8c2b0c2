/*
 * A text live-room tab that shows one content type's message list. It delegates loading and socket
 * updates to StreamPresenter and hands unread counts and scroll state to the activity's barrage
 * model. Initial data loads from the last-read id in the "last" argument. The presenter calls back
 * through LiveTextView to set data, report socket messages, update unread counts and scroll.
 * Pull-down refresh is the only way to load more.
 */
package com.qualeno.liveroom.livetext.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.router.fragment.IFragmentRouter
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.liveroom.livetext.LiveTextConstants
import com.qualeno.liveroom.livetext.activity.LiveTextActivity
import com.qualeno.liveroom.livetext.adapter.LiveTextAdapter
import com.qualeno.liveroom.livetext.contract.LiveTextView
import com.qualeno.liveroom.livetext.keyboard.initLiveTextPanel
import com.qualeno.liveroom.livetext.keyboard.scrollToLatestMessage
import com.qualeno.liveroom.livetext.model.LastReadMsgModel
import com.qualeno.liveroom.livetext.model.StreamerStreamEntity
import com.qualeno.liveroom.livetext.model.StreamerStreamListEntity
import com.qualeno.liveroom.livetext.presenter.StreamPresenter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

/**
 * One tab of a text live room: the hosts' "live" messages or the audience's "interactive" ones
 * (arguments "id", "content_type", "last"), oldest at the top under sticky time headers. Pulling
 * down loads older messages; new ones come from the room's websocket through StreamPresenter.
 */
class LiveTextFragment : BaseRecycleFragment<StreamerStreamEntity, LiveTextView, StreamPresenter>(), LiveTextView, IFragmentRouter {

    /**
     * Lazy, so it reads the arguments only on first use, after they are attached. Without a
     * "content_type" argument the tab is treated as the live tab.
     */
    private val contentType by lazy { arguments?.getString("content_type") ?: LiveTextConstants.liveKey }

    override fun doGetPresenter() = StreamPresenter(arguments?.getString("id"), contentType)

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> = LiveTextAdapter()

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        // Turns off endless loading, which is why onLoadMore does nothing: older pages come only
        // from pull-down.
        recycleView?.setIsEndless(false)
        // The sticky header decoration needs the adapter to be a LiveTextAdapter. Returning
        // another adapter from doInitAdapter would break this cast.
        recycleView?.addItemDecoration(StickyRecyclerHeadersDecoration(adapter as LiveTextAdapter))
        (activity as? LiveTextActivity)?.barrageModel?.initModel(contentType, recycleView)
    }

    override fun doInitData() {
        super.doInitData()
        initLiveTextPanel(activity as? LiveTextActivity, view)
        val last = arguments?.getParcelable<LastReadMsgModel>("last")
        // The first load starts from this tab's own last-read id. A null model or id is passed on
        // as null.
        mPresenter?.loadLatest(last?.getLastReadId(contentType), true, true)
    }

    override fun setData(data: MutableList<StreamerStreamEntity>?, isMore: Boolean) {
        super.setData(data, isMore)
        // Each new data set is followed by a jump to the newest message.
        scrollToLatestMessage(activity as? LiveTextActivity, false)
    }

    /** Pull-down: the page of messages older than the oldest shown. */
    override fun onRefresh() {
        // Passing null instead of a last-read id asks for the page before the oldest loaded
        // message.
        mPresenter?.loadLatest(null, false, false)
    }

    override fun onLoadMore(page: Int) {
    }

    override fun notifyDataRangeChange() {
        super.notifyDataRangeChange()
        // Ends the pull-down spinner whenever a range of rows changes.
        ptrRecyclerView?.onRefreshComplete()
    }

    override fun receivedSocketMsg(content_type: String?, entity: StreamerStreamEntity, isScrollEnd: Boolean) {
        // Every tab's presenter hears every message: only this tab's own ones move this tab.
        if (entity.contentType != contentType) return
        // Follows new messages only if the reader was already at the bottom. Otherwise the message
        // is counted in the barrage model.
        if (isScrollEnd) {
            scrollToLatestMessage(activity as? LiveTextActivity, false)
        } else {
            (activity as? LiveTextActivity)?.barrageModel?.updateModel(contentType, entity)
        }
    }

    override fun updateUnReadCount(listEntity: StreamerStreamListEntity?) {
        val model = (activity as? LiveTextActivity)?.barrageModel?.getModelByType(contentType) ?: return
        // Missing counts are taken as 0, so the pill hides. Notifying the listener makes the bound
        // unread view redraw at once.
        model.newMsgCount = listEntity?.unread_msg_count ?: 0
        model.myMsgCount = listEntity?.unread_reply_count ?: 0
        model.onEntityLocatedListener?.onEntityLocated()
    }

    override fun updateAdapterData() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Can the list not scroll further down? Then it is at the end. A missing list counts as at the
     * end.
     */
    override fun checkIsScrollEnd(): Boolean = recycleView?.canScrollVertically(1) != true

    override fun scrollToBottom(content_type: String?, entity: StreamerStreamEntity?) {
        // Scrolls only if the request is for this tab's content type.
        if (content_type == contentType) scrollToLatestMessage(activity as? LiveTextActivity, true)
    }

    override fun scrollToSpeciaPos(position: Int, offset: Int) {
        (recycleView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, offset)
    }

    /**
     * One route per content type, so the live and interactive tabs route differently.
     */
    override fun getFragmentRouter(): String = "wscn://qualeno/fragment/$contentType"
}
