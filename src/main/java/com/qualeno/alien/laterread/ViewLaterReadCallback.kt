/*
 * Implements the generic push action. It opens the pushed uri through the router using the
 * application context, then tells the data store the action was handled.
 */
package com.qualeno.alien.laterread

import com.qualeno.alien.R
import com.qualeno.alien.laterread2.AlienDataStore
import com.qualeno.alien.push.ActionCallback
import com.qualeno.alien.model.LaterReadModel
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UtilsContextManager
import com.qualeno.helper.utils.UrlRouter

class ViewLaterReadCallback : ActionCallback {
    override val actionText: String
        get() = ResourceUtils.getString(R.string.alien_later_read_view)!!

    override val closeText: String
        get() = ResourceUtils.getString(R.string.alien_later_read_close)!!

    override fun executeAction(bean: LaterReadModel?) {
        // A null bean passes a null uri to the router.
        UrlRouter.openUri(bean?.uri, UtilsContextManager.getInstance().getContext())
        AlienDataStore.onActionHandled()
    }
}
