/*
 * Shows XgbTagEntity categories as a single-choice set of tags. The select flags live on the
 * entities in data, and the holder reads them at bind time to pick the text color and background.
 */
package com.qualeno.member.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.member.R
import com.qualeno.member.model.xgb.XgbTagEntity

class XgbCategoryAdapter(val type: String?) : HeaderFooterAdapter<XgbTagEntity, XgbCategoryAdapter.XgbCategoryHolder>() {

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): XgbCategoryHolder {
        return XgbCategoryHolder(parent!!.context)
    }

    override fun bindItem(holder: XgbCategoryHolder?, position: Int) {
        val entity = getRawItem(position)
        // Entities without a key get their toString as a key, so the click handler's key
        // comparison has something to match.
        if (TextUtils.isEmpty(entity.key)) {
            entity.key = entity.toString()
        }

        holder?.bind(entity)
        holder?.itemView?.setOnClickListener {
            // Tapping the selected tag does nothing, so a selection can't be cleared this way.
            if (entity.select) {
                return@setOnClickListener
            }
            data.forEach {
                // The tapped entity is unselected at this point, so entities with its key become
                // selected and all others are cleared.
                it.select = TextUtils.equals(entity.key, it.key) && !it.select
            }
            dispatchViewClick(it, holder)
            notifyDataSetChanged()

            // The tracking name is derived by the entity from the adapter's type.
            val referName = entity.getTraceTag(type)

            EventTracker.trackClickAction(it.context, referName, entity.name)
        }
    }

    class XgbCategoryHolder(context: Context) : BaseRecycleViewHolder<XgbTagEntity>(context) {
        private var tagView: TextView? = null

        override fun onContentViewCreated(itemView: View?) {
            super.onContentViewCreated(itemView)
            tagView = itemView?.findViewById(R.id.tag_tv)
        }

        override fun bind(entity: XgbTagEntity?) {
            tagView?.text = entity?.name

            updateSelectState(entity)
        }

        fun updateSelectState(entity: XgbTagEntity?) {
            tagView?.setTextColor(ContextCompat.getColor(context, if (entity!!.select) R.color.white else R.color.day_mode_text_color_666666_2))
            tagView?.setBackgroundResource(if (entity!!.select) R.drawable.member_rect_color_eed69d_d6ad64 else R.drawable.member_rect_f6f6f6)

        }

        override fun getLayoutId(): Int {
            return R.layout.member_recycler_item_club_category
        }

    }
}
