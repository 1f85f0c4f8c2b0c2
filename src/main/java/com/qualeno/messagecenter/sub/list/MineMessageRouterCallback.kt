/*
 * Fetches the unread message counts when a route is triggered, then opens MineMessageActivity with
 * those counts and a starting tab. run only sends MsgCountRequest. Navigation waits for
 * MessageCountCallback.onSuccess, which needs the router context to be an Activity that is still
 * alive when the response arrives.
 */
package com.qualeno.messagecenter.sub.list

import android.app.Activity
import android.os.Bundle
import com.pelviza.router.RouterCallback
import com.pelviza.router.RouterContext
import com.qualeno.global.message.MsgCountListEntity
import com.qualeno.global.message.MsgCountRequest
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.helper.utils.AppInitHelper
import com.qualeno.messagecenter.main.MineMessageActivity
import com.qualeno.rpc.RequestCallback

open class MineMessageRouterCallback : RouterCallback {
    override fun run(context: RouterContext) {
        MsgCountRequest(MessageCountCallback(context)).execute()
    }

    /**
     * Keeps the router context until the count response returns. The cast to Activity in onSuccess
     * throws ClassCastException if the context is not an Activity.
     */
    class MessageCountCallback(private val routerContext: RouterContext) : RequestCallback<MsgCountListEntity> {
        override fun onSuccess(model: MsgCountListEntity, refresh: Boolean) {
            val activity: Activity = routerContext.context as Activity
            // A destroyed activity cannot start a new screen, so a response that arrives late is
            // dropped.
            if (activity.isDestroyed) return
            val bundle = Bundle()
            bundle.putParcelable("count_entity", model.items)
            // open the first tab that has unread items
            val index = if (model.items.comment > 0) 0
            else if (model.items.like > 0) 1
            else if (model.items.syspush > 0) 2
            else 0
            // For example, comment 0, like 3 and syspush 5 give index 1, and all zero falls back
            // to 0.
            bundle.putInt("index", index)
            AppInitHelper.init()
            ActivityNavigator.navigate(activity, MineMessageActivity::class.java, bundle)
        }

        /**
         * Errors are ignored, so no screen opens when the count request fails.
         */
        override fun onError(code: Int, error: String) {

        }
    }
}
