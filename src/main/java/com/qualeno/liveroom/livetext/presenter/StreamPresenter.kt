/*
 * Keeps the message list for one live room and content type and pushes every change to a weakly
 * held LiveTextView. Pages fetched from the server are reversed and prepended, while socket and
 * scroll events append single messages at the end. lastMsgId serves as the id_lt cursor for the
 * next older page, and messageIds stops repeated appends. Every entity gets a headerId (the
 * createdAt of its group's start) and a newMsgFlag through five-minute (300) grouping. The
 * instance registers on LiveDataBus in init and stays registered until clear2 runs.
 */
package com.qualeno.liveroom.livetext.presenter

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.liveroom.livetext.contract.LiveTextView
import com.qualeno.liveroom.livetext.model.StreamerStreamEntity
import com.qualeno.liveroom.livetext.model.StreamerStreamListEntity
import com.qualeno.liveroom.livetext.request.StreamerStreamRequest
import com.qualeno.rpc.RequestCallback

class StreamPresenter(val liveRoomId: String?, val contentType: String?) : WeakHolder<LiveTextView>(), UpdateListener {

    /**
     * Older pages are added at index 0 and live messages at the end.
     */
    val messages by lazy { ArrayList<StreamerStreamEntity>() }

    /**
     * An empty value means no cursor, so the request fetches the newest page.
     */
    var lastMsgId = ""

    /**
     * Gets each decorated or appended id and loses ids in removeMessage; the contains checks keep
     * socket and scroll events from adding a message twice.
     */
    val messageIds by lazy { ArrayList<Long>() }

    init {
        // Every event id listed here is routed to update.
        LiveDataBus.getInstance().register(this, *intArrayOf(EventKeys.LIVE_TEXT_SCROLL_TO_BOTTOM,6100, EventKeys.LIVE_TEXT_SOCKET_MSG, EventKeys.LIVE_TEXT_RELOAD,EventKeys.LIVE_TEXT_DELETE_MSG))
    }

    /**
     * Fetches up to 20 messages older than lastMsgId and merges them at the front; isRefresh drops
     * the current list first.
     */
    fun loadLatest(lastReadMsgId: String?, needUnreadCount: Boolean, isRefresh: Boolean) {
        val bundle = Bundle()
        bundle.putString("limit", "20")
        bundle.putString("resource_id", liveRoomId)
        bundle.putString("resource_type", "streamer")
        bundle.putString("content_type", contentType)
        bundle.putString("platform", "wscn")
        if (!TextUtils.isEmpty(lastMsgId)) {
            bundle.putString("id_lt", lastMsgId)
        }
        // Unread-count parameters are sent only when requested and a last-read id is present.
        if (needUnreadCount && !TextUtils.isEmpty(lastReadMsgId)) {
            bundle.putString("last_read_msg_id", lastReadMsgId)
            bundle.putBoolean("need_unread_count", true)
        }

        StreamerStreamRequest(bundle, object : RequestCallback<StreamerStreamListEntity> {
            override fun onSuccess(entity: StreamerStreamListEntity?, isEnd: Boolean) {
                run {
                    if (isRefresh) {
                        messages.clear()
                    }
                    // After reversal, list[0] is the element that becomes messages[0], so its id
                    // is the next cursor.
                    val newMessages: List<StreamerStreamEntity>? = entity?.items?.reversed()

                    newMessages?.let { list ->
                        if (list.isNotEmpty()) {
                            lastMsgId = list[0].id.toString()
                        }
                    }
                    // Both scrollEnd and decorateItemsFor must run before addAll, since each reads
                    // messages as it was before the prepend.
                    val scrollEnd = messages.isEmpty()
                    decorateItemsFor(newMessages)
                    newMessages?.let {
                        messages.addAll(0, it)
                    }
                    if (scrollEnd) {
                        // An empty list gets a full setData; otherwise only a range-change notice
                        // is sent.
                        getReference()?.setData(messages, isEnd)
                    } else {
                        getReference()?.notifyDataRangeChange()
                    }
                    if (needUnreadCount) {
                        // Runs whenever needUnreadCount is true, even if the unread parameters
                        // were skipped because lastReadMsgId was empty.
                        getReference()?.updateUnReadCount(entity)
                    }
                    if (!isRefresh) {
                        // Keeps the previous first row in view: after prepending 20, that row sits
                        // at index 20, drawn 50dp from the top.
                        getReference()?.scrollToSpeciaPos(entity?.items?.size ?: 0, DensityUtils.dp2px(50f))
                    }
                }
            }

            override fun onFailure(code: Int, msg: String) {
                Log.i("liveText", msg)
                // A failure still pushes the current list so the view is updated either way.
                if (messages.isEmpty()) {
                    getReference()?.setData(messages, false)
                } else {
                    getReference()?.notifyDataRangeChange()
                }
            }
        }).start()
    }

    /**
     * Sets grouping fields on a page before it is prepended. With messages empty, it walks
     * forward, and an item starts a new group when its createdAt is at least 300 after the
     * previous item's. Example: 1000, 1100, 1400 gives headers 1000, 1000, 1400, since
     * 1400−1100=300.
     */
    private fun decorateItemsFor(list: List<StreamerStreamEntity>?) {
        if (messages.isEmpty()) {
            list?.let {
                var index = 0
                list.forEach {
                    //更新消息集合
                    messageIds.add(it.id)
                    it.contentType = contentType
                    it.liveRoomId = liveRoomId
                    if (index == 0) {
                        //更新头部日期
                        it.headerId = it.createdAt
                        //更新newMsgFlag
                        it.newMsgFlag = 0
                    } else {
                        val isOverFiveMin = it.createdAt - list[index - 1].createdAt >= 300
                        if (isOverFiveMin) {
                            it.headerId = it.createdAt
                            it.newMsgFlag = 0
                        } else {
                            it.headerId = list[index - 1].headerId
                            it.newMsgFlag = list[index - 1].newMsgFlag
                        }
                    }
                    index++
                }
            }
        } else {
            // With messages present, it walks backward, so each item is compared with the one
            // after it, and the page's last item with messages[0]. A gap under 300 inherits the
            // successor's headerId and newMsgFlag.
            if (list != null && list.isNotEmpty()) {
                for (i in list.size - 1 downTo 0) {
                    //更新消息集合
                    messageIds.add(list[i].id)
                    list[i].contentType = contentType
                    list[i].liveRoomId = liveRoomId
                    if (i == list.size - 1) {
                        val isOverFiveMin = messages[0].createdAt - list[i].createdAt >= 5 * 60
                        if (isOverFiveMin) {
                            list[i].headerId = list[i].createdAt
                            list[i].newMsgFlag = 0
                        } else {
                            list[i].headerId = messages[0].headerId
                            list[i].newMsgFlag = messages[0].newMsgFlag
                        }
                    } else {
                        val isOverFiveMin = list[i + 1].createdAt - list[i].createdAt >= 5 * 60
                        if (isOverFiveMin) {
                            list[i].headerId = list[i].createdAt
                            list[i].newMsgFlag = 0
                        } else {
                            list[i].headerId = list[i + 1].headerId
                            list[i].newMsgFlag = list[i + 1].newMsgFlag
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes bus events by id; unlisted ids are ignored.
     */
    override fun update(id: Int, vararg args: Any?) {
        if(id == EventKeys.LIVE_TEXT_SCROLL_TO_BOTTOM){
            handleScrollMessage(args)
        }else if(id == 6100||id == EventKeys.LIVE_TEXT_RELOAD){
            // Clearing the cursor before a refresh makes the reload start from the newest page.
            // The empty lastReadMsgId keeps unread parameters out of the request.
            lastMsgId = ""
            loadLatest("", true,true)
        }else if(id == EventKeys.LIVE_TEXT_SOCKET_MSG){
            handleNewMessage(args)
        }else if(id == EventKeys.LIVE_TEXT_DELETE_MSG){
            removeMessage(args)
        }
    }

    /**
     * Walks backward so that removeAt does not shift indexes still to be visited. Every entry with
     * a matching id is removed, and the view is updated once per removal.
     */
    private fun removeMessage(args: Array<out Any?>) {
        val removeEntity = args[0] as? StreamerStreamEntity
        removeEntity?.let {
            for (i in messages.size - 1 downTo 0){
                if(it.id==messages[i].id){
                    messages.removeAt(i)
                    messageIds.remove(it.id)
                    getReference()?.updateAdapterData()
                }
            }
        }

    }

    /**
     * Appends a socket message when its contentType matches and its id is unseen. scrollEnd is
     * read before the append, so it reflects the view before the list grows.
     */
    private fun handleNewMessage(args: Array<out Any?>) {
        val newMessage = args[0] as? StreamerStreamEntity
        newMessage?.let {
            val scrollEnd = getReference()?.checkIsScrollEnd() ?: false
            if (
                    TextUtils.equals(it.contentType, contentType) &&
                    !messageIds.contains(it.id)
            ) {
                //更新消息集合
                messageIds.add(it.id)
                //更新消息contentType
                it.contentType = contentType
                it.liveRoomId = liveRoomId
                if (messages.isEmpty()) {
                    //更新头部日期
                    it.headerId = it.createdAt
                    //更新newMsgFlag
                    it.newMsgFlag = 0
                } else {
                    // The new message is measured against the last message's headerId, not its
                    // createdAt. Example: with a header of 1000, a message at 1250 joins the group
                    // and one at 1300 starts a new one.
                    val isOverFiveMin = it.createdAt - messages[messages.size - 1].headerId >= 5 * 60
                    if (isOverFiveMin) {
                        it.headerId = it.createdAt
                        it.newMsgFlag = 0
                    } else {
                        it.headerId = messages[messages.size - 1].headerId
                        it.newMsgFlag = messages[messages.size - 1].newMsgFlag

                    }
                }
                messages.add(it)
                getReference()?.notifyDataRangeChange()
            }
            // Called for every non-null message, including other content types and duplicates that
            // were not appended.
            getReference()?.receivedSocketMsg(contentType,it,scrollEnd)

        }
    }

    /**
     * Works like handleNewMessage, with the content type in args[0] and the entity in args[1]. Too
     * few arguments throw an exception, which the catch below handles.
     */
    private fun handleScrollMessage(args: Array<out Any?>) {
        try {

            val scrollContentType = args[0] as? String
            val scrollEntity = args[1] as? StreamerStreamEntity
            if (TextUtils.equals(scrollContentType, contentType) && scrollEntity != null && !messageIds.contains(scrollEntity.id)) {

                //更新消息集合
                messageIds.add(scrollEntity.id)
                //更新消息contentType
                scrollEntity.contentType = contentType
                scrollEntity.liveRoomId = liveRoomId
                if (messages.isEmpty()) {
                    //更新头部日期
                    scrollEntity.headerId = scrollEntity.createdAt
                    //更新newMsgFlag
                    scrollEntity.newMsgFlag = 0
                } else {
                    val isOverFiveMin = scrollEntity.createdAt - messages[messages.size - 1].headerId >= 5 * 60
                    if (isOverFiveMin) {
                        scrollEntity.headerId = scrollEntity.createdAt
                        scrollEntity.newMsgFlag = 0
                    } else {
                        scrollEntity.headerId = messages[messages.size - 1].headerId
                        scrollEntity.newMsgFlag = messages[messages.size - 1].newMsgFlag

                    }
                }
                messages.add(scrollEntity)
                getReference()?.notifyDataRangeChange()
            }
            // Runs even when nothing was appended, including with a null entity.
            getReference()?.scrollToBottom(contentType, scrollEntity)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps fetching older pages, at most 50 each, until messages.size reaches targetCount. For
     * example, with 30 held and a target of 75, it requests 45 once. The recursion ends on an
     * empty reply, through onFailure, or once the count is reached.
     */
    fun loadHistory(targetCount: Int) {
        if (targetCount > messages.size) {
            var limit = 50

            if (targetCount - messages.size < 50) {
                // Example: 30 held and a target of 40 gives a limit of 10.
                limit = targetCount - messages.size
            }
            val bundle = Bundle()
            bundle.putString("limit", limit.toString())
            bundle.putString("resource_id", liveRoomId)
            bundle.putString("resource_type", "streamer")
            bundle.putString("content_type", contentType)
            bundle.putString("platform", "wscn")
            if (!TextUtils.isEmpty(lastMsgId)) {
                bundle.putString("id_lt", lastMsgId)
            }

            StreamerStreamRequest(bundle, object : RequestCallback<StreamerStreamListEntity> {
                override fun onSuccess(entity: StreamerStreamListEntity?, isEnd: Boolean) {

                    val newMessages: List<StreamerStreamEntity>? = entity?.items?.reversed()
                    newMessages?.let { list ->
                        if (list.isNotEmpty()) {
                            lastMsgId = list[0].id.toString()
                        }
                    }
                    decorateItemsFor(newMessages)
                    newMessages?.let {
                        messages.addAll(0, it)
                    }
                    // Passing messages.size on an empty page makes the next call take the else
                    // branch and stop.
                    loadHistory(if (newMessages.isNullOrEmpty()) messages.size else targetCount)
                }

                override fun onFailure(code: Int, msg: String) {
                    getReference()?.notifyDataRangeChange()
                    // A failure shows whatever pages did arrive and scrolls to the last index.
                    getReference()?.scrollToSpeciaPos(messages.size - 1, 0)
                }
            }).start()
        } else {
            getReference()?.notifyDataRangeChange()
            getReference()?.scrollToSpeciaPos(messages.size - 1, 0)
        }

    }

    override fun clear2() {
        super.clear2()
        // Without unregistering, the bus would keep delivering events to this presenter.
        LiveDataBus.getInstance().unregister(this)
    }
}
