/*
 * Callback receiving the underlying entity for a category filter, possibly null.
 */
package com.qualeno.search.view

import com.qualeno.search.entity.VipCategoryUnderlyingEntity

interface VipCategoryFilterContract {
    fun loadUnderLyingSucc(mDatas: VipCategoryUnderlyingEntity?)
}
