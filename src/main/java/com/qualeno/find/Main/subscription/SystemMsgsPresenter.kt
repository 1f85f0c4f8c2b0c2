/*
 * Loads system messages page by page into one list entity owned by the presenter. Each request
 * passes that list and getReference() to a ListResponseCallback, which handles the response.
 */
package com.qualeno.find.Main.subscription

import android.os.Bundle
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.find.Main.api.SystemPushListRequest
import com.qualeno.find.Main.callbacks.SystemMsgsView
import com.qualeno.find.Main.model.SystemMsgsListEntity
import com.qualeno.global.api.ListResponseCallback
import com.qualeno.global.message.MsgCountRequest

class SystemMsgsPresenter : WeakHolder<SystemMsgsView>() {
    val msgsList = SystemMsgsListEntity()
    fun loadMsgs(refresh: Boolean, type: String) {
        // On refresh the list is cleared before the paging parameters are read; otherwise the
        // stored next_cursor continues from the last page.
        if (refresh) {
            msgsList.clear()
            MsgCountRequest.refresh()
        }
        val params = Bundle().apply {
            putString("limit", msgsList.limit.toString())
            putString("cursor", msgsList.next_cursor)
        }
        SystemPushListRequest(
                ListResponseCallback(msgsList, getReference()),
                params).start()
    }
}
