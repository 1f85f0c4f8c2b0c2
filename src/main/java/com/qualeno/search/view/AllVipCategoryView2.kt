/*
 * Callbacks VipCategoryPresenter2 uses to report the category board load.
 */
package com.qualeno.search.view

import com.qualeno.search.entity.AllVipCategoryEntity

interface AllVipCategoryView2 {
    fun loadCategorySuccess(isLoadSucc: Boolean, list: List<AllVipCategoryEntity>?)
    fun loadCategoryFailed()
}
