/*
 * Shows one category as a checkable text row, with its label and checked state taken from the
 * entity on each bind.
 */
package com.qualeno.interactive.adapter.holder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.interactive.R
import com.qualeno.interactive.model.InteractiveCategoryEntity
import kotlinx.android.synthetic.main.interactive_recycler_item_category.view.*

class InteractiveCategoryViewHolder(context: Context?) : BaseRecycleViewHolder<InteractiveCategoryEntity>(context) {

    override fun getLayoutId(): Int {
        return R.layout.interactive_recycler_item_category
    }

    override fun bind(entity: InteractiveCategoryEntity?) {
        itemView?.checkedTv?.text = entity?.name
        // A null entity, or a null isSelected value, leaves the row unchecked.
        itemView?.checkedTv?.isChecked = entity?.isSelected ?: false
    }
}
