/*
 * Marks incoming live messages in a RecyclerView with a "new messages" header and groups them into
 * time blocks. scrollToEntity looks the entity up by id after a short delay and passes its index
 * to addEntity when it lies below the visible rows or inside the current header region. addEntity
 * stamps headerId and newMsgFlag on the raw items and moves headerStartPosition once the old
 * header has scrolled out of view. countMyReply tallies replies addressed to the logged-in
 * account, and these counters persist until reset.
 */
package com.qualeno.liveroom.livetext.model

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.baseui.widget.preload.DataAdapter
import android.text.TextUtils

class NewMsgHeaderHelper(val recyclerView: CustomRecycleView?) {
    var newMsgCount = 0 //累计获取到的新消息条数，用于显示新消息header
    /**
     * Counted by countMyReply since the last reset.
     */
    var myMsgCount = 0
    /**
     * Position of the first counted reply after myMsgCount was zero; -1 until one is seen.
     */
    var firstMyMsgPosition = -1
    /**
     * -1 means no header yet; addEntity sets it on the first add and can move it later.
     */
    var headerStartPosition = -1 //当前header覆盖的itemStartPosition
    var onEntityLocatedListener:OnEntityLocatedListener? =null

    interface OnEntityLocatedListener{
        fun onEntityLocated()
    }

    /**
     * Zeroes both counters but keeps headerStartPosition and firstMyMsgPosition, then fires the
     * listener.
     */
    fun reset(){
        newMsgCount = 0
        myMsgCount = 0
        onEntityLocatedListener?.onEntityLocated()
    }

    /**
     * 收到新消息，构建新消息header
     */
    fun scrollToEntity(entity: StreamerStreamEntity?) {

        if(entity == null){
            return
        }
        // Runs 100 ms later on the view's queue; with a null recyclerView nothing is posted and
        // the call does nothing.
        recyclerView?.postDelayed({
            val dataAdapter: DataAdapter<*>? =
                if (recyclerView?.adapter is DataAdapter<*>?) recyclerView?.adapter as DataAdapter<*>? else null
            //获取当前显示的的adapter
            val headerFooterAdapter: HeaderFooterAdapter<*, *>? =
                dataAdapter?.headerFooterAdapter
            //当显示的列表有内容时，才添加"新消息"header
            if (headerFooterAdapter != null && headerFooterAdapter.dataCount > 0) {
                // -1 if the layout manager is not linear, so every match counts as out of view and
                // is added.
                val lastVisiblePosition = findLastVisiblePosition()
                var i = headerFooterAdapter.dataCount - 1
                while (i >= 0) {
                    val item = headerFooterAdapter.getRawItem(i) as StreamerStreamEntity
                    if (item.id == entity.id) {
                        // 不在可见范围内或位于已有header区域内的条目才加入新消息
                        if (lastVisiblePosition < i || (headerStartPosition >= 0 && i >= headerStartPosition)) {
                            addEntity(item, i)
                            onEntityLocatedListener?.onEntityLocated()
                            headerFooterAdapter.clearData()
                        }
                    }
                    i--
                }
            }
        },100)
    }

    /**
     * 添加一条新消息数据
     */
    private fun addEntity(entity: StreamerStreamEntity?, position: Int) {
        val firstVisiblePosition = findFirstVisiblePosition()
        val dataAdapter: DataAdapter<*>? =
            if (recyclerView?.adapter is DataAdapter<*>?) recyclerView?.adapter as DataAdapter<*>? else null
        //获取当前显示的的adapter
        val headerFooterAdapter: HeaderFooterAdapter<*, *>? =
            dataAdapter?.headerFooterAdapter
        if (headerFooterAdapter != null) {
            // headerStartPosition >= firstVisiblePosition means the header is still on screen.
            // Example: first visible 4 and header 4 takes this branch, while header 3 has scrolled
            // off, so the else branch rebuilds the block from position.
            if (firstVisiblePosition - 1 < headerStartPosition || headerStartPosition < 0) {
                //此时header实际末尾下标=position
                val newEntity = headerFooterAdapter.getRawItem(position) as StreamerStreamEntity
                val lastEntity =
                    headerFooterAdapter.getRawItem(position - 1) as StreamerStreamEntity
                // The first new message opens the header with flag 1, using its own createdAt as
                // the group id.
                if (headerStartPosition < 0) {
                    newEntity.headerId = newEntity.createdAt
                    newEntity.newMsgFlag = 1L
                    headerStartPosition = position
                } else {
                    // Distance is measured from the group's first item. With lastEntity.headerId
                    // 1000, createdAt 1250 joins that group and copies its flag, while 1300 starts
                    // a group with flag 0.
                    if (newEntity.createdAt - lastEntity.headerId >= 300) {
                        newEntity.headerId = newEntity.createdAt
                        newEntity.newMsgFlag = 0L
                    } else {
                        newEntity.headerId = lastEntity.headerId
                        newEntity.newMsgFlag = lastEntity.newMsgFlag
                    }
                }
                countMyReply(entity, position)
                newMsgCount++
            } else {
                //分割数组
                var i = headerStartPosition
                while (i < headerFooterAdapter.dataCount) {
                    val item = headerFooterAdapter.getRawItem(i) as? StreamerStreamEntity
                    item?.newMsgFlag = 0L
                    i++
                }
                val newEntity = headerFooterAdapter.getRawItem(position) as? StreamerStreamEntity
                newEntity?.newMsgFlag = 1L
                if (newEntity != null) {
                    newEntity.headerId = newEntity.createdAt
                }
                // Each later item is regrouped by the same 300 rule against the headerId of the
                // item before it.
                var j = position + 1
                while (j < headerFooterAdapter.dataCount) {
                    val i =
                        headerFooterAdapter.getRawItem(j) as StreamerStreamEntity
                    val lastEntity =
                        headerFooterAdapter.getRawItem(j - 1) as StreamerStreamEntity
                    if (i.createdAt - lastEntity.headerId >= 300) {
                        i.headerId = i.createdAt
                        i.newMsgFlag = 0L
                    } else {
                        i.headerId = lastEntity.headerId
                        i.newMsgFlag = lastEntity.newMsgFlag
                    }
                    j++
                }
                countMyReply(entity, position)
                headerStartPosition = position
                newMsgCount++
            }
        }
    }

    /**
     * Counts only when the logged-in user's id equals the id of the user in replyContent, compared
     * as strings.
     */
    private fun countMyReply(entity: StreamerStreamEntity?, position: Int) {
        val replyContent = entity?.replyContent
        if (replyContent != null && AccountManager.sharedInstance().isLoggedIn() && TextUtils.equals(
                replyContent.user?.id?.toString(),
                AccountManager.sharedInstance().userId
            )
        ) {
            if (myMsgCount == 0) {
                firstMyMsgPosition = position
            }
            myMsgCount++
        }
    }


    /**
     * Returns -1 when the view is null or its layout manager is not a LinearLayoutManager.
     */
    private fun findLastVisiblePosition(): Int {
        var lastVisiblePosition = -1
        val layoutManager: RecyclerView.LayoutManager? = recyclerView?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val linearManger = layoutManager
            lastVisiblePosition = linearManger.findLastVisibleItemPosition()
        }
        return lastVisiblePosition
    }

    private fun findFirstVisiblePosition(): Int {
        var firstVisiblePosition = -1
        val layoutManager: RecyclerView.LayoutManager? = recyclerView?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val linearManger = layoutManager
            firstVisiblePosition = linearManger.findFirstVisibleItemPosition()
        }
        return firstVisiblePosition
    }

}
