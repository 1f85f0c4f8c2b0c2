/*
 * Implements the push action for live news, which opens a share flow for the pushed item instead
 * of navigating to it. A LiveEntity is built from the model, its id comes from the intent the
 * router resolves for the uri, and ShareHolder shares it from the foreground activity.
 */
package com.qualeno.alien.laterread

import android.text.TextUtils
import com.qualeno.alien.R
import com.qualeno.alien.push.ActionCallback
import com.qualeno.alien.model.LaterReadModel
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.global.holder.ShareHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.live.subview.model.LiveEntity
import com.qualeno.live.subview.text.getHtmlWithOutTitle
import com.qualeno.live.subview.text.getRealTitle

class LiveLaterReadCallback : ActionCallback {
    override val actionText: String
        get() = ResourceUtils.getString(R.string.alien_later_read_live)!!
    override val closeText: String
        get() = ResourceUtils.getString(R.string.alien_later_read_close)!!

    override fun executeAction(bean: LaterReadModel?) {
        // Sharing needs a foreground activity that is still alive, so the action does nothing when
        // there is none or it is finishing or destroyed.
        val currentActivity = ActivityStack.getInstance().currentActivity ?: return

        if (currentActivity.isFinishing || currentActivity.isDestroyed) {
            return
        }

        if (currentActivity is BaseActivity<*, *>) {
            val liveEntity = LiveEntity()
            liveEntity.title = bean?.title
            liveEntity.content = bean?.content
            // display_time is stored in seconds, so for example 90500 ms becomes 90.
            liveEntity.display_time = System.currentTimeMillis() / 1000
            liveEntity.id = resolveNid(bean?.uri, currentActivity)
            // Without an id taken from the uri there is nothing to share, so the action stops
            // here.
            if (TextUtils.isEmpty(liveEntity.id)) {
                return
            }
            val shareHolder = ShareHolder(currentActivity).setContent(liveEntity.id, liveEntity.getRealTitle(),
                    liveEntity.getHtmlWithOutTitle(),
                    liveEntity.display_time, liveEntity.image_uris, false, null)
            shareHolder.setQuote(liveEntity.getLoadedSymbolAndFund())
            shareHolder.shareDefault()
        }
    }

    /**
     * Returns the "nid" extra of the intent the router builds for the uri, or an empty string when
     * there is no intent or no such extra.
     */
    private fun resolveNid(uri: String?, activity: BaseActivity<*, *>): String {
        val intent = UrlRouter.resolveIntent(uri, activity)
        return intent?.getStringExtra("nid") ?: ""
    }
}
