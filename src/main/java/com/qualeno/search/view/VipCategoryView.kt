/*
 * addRecycleView creates a list for an index; loadDataSuccess fills list rvIndex, with selectIndex
 * selected.
 */
package com.qualeno.search.view

import com.qualeno.global.widget.MaxHeightRecycleView
import com.qualeno.search.entity.VipCategoryBannerEntity

interface VipCategoryView {
    fun addRecycleView(index: Int):MaxHeightRecycleView
    fun loadDataSuccess(list: List<VipCategoryBannerEntity>?, rvIndex: Int, selectIndex: Int)
}
