package com.qualeno.newsdetail.Main.action

import com.qualeno.newsdetail.Main.model.LaterReadItemEntity
import com.qualeno.newsdetail.Main.presenter.LaterReadPresenter

/**
 * The row between unread and read items: a tap shows or hides the items already read.
 */
class ExpandToggler(private val presenter: LaterReadPresenter) {

    fun toggleExpand(entity: LaterReadItemEntity) {
        presenter.toggleRead()
    }
}
