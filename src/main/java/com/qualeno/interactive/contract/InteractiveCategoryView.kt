/*
 * Extends the list view for interactive entities so it can also show a category list and take a
 * category range given as a start and a count.
 */
package com.qualeno.interactive.contract

import com.qualeno.baseui.base.ListDataView
import com.qualeno.interactive.model.InteractiveCategoryEntity
import com.qualeno.interactive.model.InteractiveEntity

interface InteractiveCategoryView : ListDataView<InteractiveEntity> {

    fun showCategories(data: List<InteractiveCategoryEntity>?)

    fun setCategoryRange(start: Int, count: Int)
}
