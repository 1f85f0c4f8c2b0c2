/*
 * Presenter for a PendingListView held through WeakHolder, offering a refresh call that takes a
 * reset flag.
 */
package com.qualeno.news.qa.presenter

import com.qualeno.baseui.base.WeakHolder
import com.qualeno.news.qa.view.PendingListView

class PendingListPresenter : WeakHolder<PendingListView>() {
    fun refresh(reset: Boolean) {

    }
}
