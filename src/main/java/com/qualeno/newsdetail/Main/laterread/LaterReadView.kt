/*
 * List view of LaterReadItemEntity items that can also show and hide loading.
 */
package com.qualeno.newsdetail.Main.laterread

import com.qualeno.baseui.base.ListDataView
import com.qualeno.newsdetail.Main.model.LaterReadItemEntity

interface LaterReadView : ListDataView<LaterReadItemEntity> {

    fun showLoading()
    fun hideLoading()
}
