/*
 * Fills a system message row from a SystemMsgsEntity: updateView keeps the entity in a public
 * field, then writes the formatted push time, title, content and a fixed see-detail label with an
 * arrow icon into the layout's views.
 */
package com.qualeno.find.Main.holder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.find.Main.model.SystemMsgsEntity
import com.qualeno.find.R
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.date.TimeFormatter

class SystemMsgsViewHolder(context: Context) : BaseRecycleViewHolder<Any>(context) {
    /**
     * Last entity passed to updateView; null when a null item was bound.
     */
    var entity: SystemMsgsEntity? = null
    override fun getLayoutId(): Int = R.layout.find_recycler_item_system_msgs
    override fun bind(data: Any?) {
        updateView(data as SystemMsgsEntity?)
    }

    fun updateView(entity: SystemMsgsEntity?) {
        this.entity = entity
        try {
            // push time is in seconds; without one the current time is shown
            val dateTime: Long = entity?.pushTime ?: System.currentTimeMillis() / 1000
            itemView.findViewById<CustomTextView>(R.id.time).text = TimeFormatter.formatTime(dateTime)
        } catch (e: Exception) {
            itemView.findViewById<CustomTextView>(R.id.time).text = TimeFormatter.formatTime(System.currentTimeMillis() / 1000)
        }
        itemView.findViewById<IconView>(R.id.title).text = entity?.titleText
        // A missing content becomes an empty string, whereas a missing title is set as null.
        itemView.findViewById<IconView>(R.id.content).text = entity?.content ?: ""
        itemView.findViewById<IconView>(R.id.viewMore).text = ResourceUtils.getString(R.string.find_click_see_detail) + " " + ResourceUtils.getString(R.string.icon_arrow_right)
    }
}
