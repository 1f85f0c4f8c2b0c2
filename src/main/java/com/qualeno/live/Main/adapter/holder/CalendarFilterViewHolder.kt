/*
 * Holds one filter row: a CheckedTextView that shows the entity name, whose checked state the
 * adapter sets through getCheckedView after bind.
 */
package com.qualeno.live.Main.adapter.holder

import android.content.Context
import android.widget.CheckedTextView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.live.Main.model.CalendarFilterItemEntity
import com.qualeno.live.R

class CalendarFilterViewHolder(context: Context?) : BaseRecycleViewHolder<CalendarFilterItemEntity>(context) {
    private var checkedView: CheckedTextView? = null
    fun setCheckedView(view: CheckedTextView?) {
        checkedView = view
    }

    fun getCheckedView() = checkedView
    override fun getLayoutId(): Int = R.layout.calendar_filter_item_view

    override fun bind(entity: CalendarFilterItemEntity?) {
        // The view is looked up again on every bind, which replaces any view passed to
        // setCheckedView.
        checkedView = this.itemView?.findViewById(R.id.ctv)
        checkedView?.text = entity?.name
    }
}
