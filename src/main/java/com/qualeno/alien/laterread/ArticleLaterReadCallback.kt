/*
 * Implements the push action that queues an article for later reading. The pushed uri is handed to
 * an in-app route inside a Bundle, the data store is told the action was handled, and an analytics
 * event is recorded.
 */
package com.qualeno.alien.laterread

import android.os.Bundle
import com.qualeno.alien.R
import com.qualeno.alien.laterread2.AlienDataStore
import com.qualeno.alien.push.ActionCallback
import com.qualeno.alien.model.LaterReadModel
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UtilsContextManager
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.UrlRouter

class ArticleLaterReadCallback : ActionCallback {
    override val actionText: String
        get() = ResourceUtils.getString(R.string.news_later_read_article)!!
    override val closeText: String
        get() = ResourceUtils.getString(R.string.alien_later_read_close)!!

    override fun executeAction(bean: LaterReadModel?) {
        val bundle = Bundle()
        // A null bean puts a null "uri" entry in the bundle, and the route is still opened.
        bundle.putString("uri", bean?.uri)
        UrlRouter.openUriWithBundle("app://router.example/add/to/later/read/action", UtilsContextManager.getInstance().getContext(), bundle)
        AlienDataStore.onActionHandled()

        EventTracker.onEvent(UtilsContextManager.getInstance().getContext(), "read_later", "推送")
    }
}
