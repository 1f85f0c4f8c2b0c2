package com.qualeno.newsdetail.Main.action

import android.content.Context
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.newsdetail.Main.model.LaterReadItemEntity
import com.qualeno.newsdetail.Main.presenter.LaterReadPresenter

/**
 * Opens a read-later item's article; an unread one is marked read on the server.
 */
class ReadItemOpener(private val presenter: LaterReadPresenter) {

    fun openItem(entity: LaterReadItemEntity, context: Context? = null) {
        UrlRouter.open(entity.uri, context)
        if (!entity.isRead) {
            presenter.updateStatus(entity.id, "read")
        }
    }
}
