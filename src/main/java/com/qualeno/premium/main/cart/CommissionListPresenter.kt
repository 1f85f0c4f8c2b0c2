/*
 * Requests one page of commission topics and passes the result, through a ListResponseCallback
 * built on the shared entity and the held view, to the list view. The entity is created on first
 * use and supplies the cursor and limit for each request.
 */
package com.qualeno.premium.main.cart

import android.os.Bundle
import com.qualeno.baseui.base.ListDataView
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.api.ListResponseCallback
import com.qualeno.premium.main.model.CommissionListEntity
import com.qualeno.premium.main.model.TopicDetailEntity
import com.qualeno.premium.main.request.CommissionListRequest

class CommissionListPresenter : WeakHolder<ListDataView<TopicDetailEntity>>() {

    private var entity: CommissionListEntity? = null

    fun fetchList(isPullDown: Boolean) {
        if (entity == null) entity = CommissionListEntity()
        // clear() runs before next_cursor and the limit are read, so a pull-down request takes its
        // paging values from the cleared entity.
        if (isPullDown) entity?.clear()
        val bundle = Bundle()
        bundle.putString("cursor", entity?.next_cursor)
        bundle.putString("limit", entity?.getLimit().toString())
        CommissionListRequest(ListResponseCallback(entity, getReference()), bundle)
                .execute()
    }
}
