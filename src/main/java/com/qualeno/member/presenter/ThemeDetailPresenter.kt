/*
 * Loads interview themes into one shared list entity and reports them to the held view through a
 * list callback.
 */
package com.qualeno.member.presenter

import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.api.ListResponseCallback
import com.qualeno.member.api.InterviewsRequest
import com.qualeno.member.model.detail.ThemeDetailListEntity
import com.qualeno.member.view.ThemeDetailItemView

class ThemeDetailPresenter : WeakHolder<ThemeDetailItemView>() {
    val themeDetail = ThemeDetailListEntity()

    fun loadThemes() {
        // Emptied first so that a reload does not append to old items.
        themeDetail.clear()
        InterviewsRequest(ListResponseCallback(themeDetail, getReference())).start()
    }

}
