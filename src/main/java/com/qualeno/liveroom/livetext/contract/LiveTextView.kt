/*
 * View contract for the live text list: extends ListDataView with hooks for socket messages,
 * unread counts, adapter refresh, and reading or changing the scroll position.
 */
package com.qualeno.liveroom.livetext.contract

import com.qualeno.baseui.base.ListDataView
import com.qualeno.liveroom.livetext.model.StreamerStreamEntity
import com.qualeno.liveroom.livetext.model.StreamerStreamListEntity

interface LiveTextView : ListDataView<StreamerStreamEntity> {
    fun receivedSocketMsg(content_type: String?, entity: StreamerStreamEntity,isScrollEnd: Boolean)
    fun updateUnReadCount(listEntity: StreamerStreamListEntity?)
    fun updateAdapterData()
    fun checkIsScrollEnd():Boolean
    fun scrollToBottom(content_type: String?,entity: StreamerStreamEntity?)
    fun scrollToSpeciaPos(position: Int, offset: Int)
}
