/*
 * Shows related articles as horizontally sized cards, each built by InteractiveEventViewHolder.
 * Before the content is bound, bindPadding sets the card's width and the padding of its first
 * child: the last data item fills the screen width with padding on all sides, and every other item
 * gets the narrower width with no right padding.
 */
package com.qualeno.interactive.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.interactive.adapter.holder.InteractiveEventViewHolder
import com.qualeno.interactive.model.InteractiveRelatedArticleEntity

class InteractiveEventAdapter : HeaderFooterAdapter<InteractiveRelatedArticleEntity, RecyclerView.ViewHolder>() {

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): InteractiveEventViewHolder {
        return InteractiveEventViewHolder(parent?.context)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int) {
        val rtViewHolder = holder as InteractiveEventViewHolder?
        bindPadding(rtViewHolder, position)
        rtViewHolder?.bind(getRawItem(position) as InteractiveRelatedArticleEntity?)
    }

    private fun bindPadding(rtViewHolder: InteractiveEventViewHolder?, position: Int) {
        val itemView = rtViewHolder?.itemView
        // The width is reset on every bind because a recycled view would otherwise keep the
        // full-screen width it had at the last position. For example, with a 1080 px screen and
        // dp2px(45f) giving 135, the width is 945 px.
        val defaultWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(45f)
        itemView?.let {
            val params = it.layoutParams
            params.width = defaultWidth
            it.layoutParams = params
        }
        // Only the final data item matches here; when dataCount is 0, no position matches.
        if (position == dataCount - 1) {
            //需要读通栏，调整
            val width = DensityUtils.getScreenWidth()
            itemView?.let {
                val params = it.layoutParams
                // This overwrites the narrower width set just above.
                params.width = width
                it.layoutParams = params
            }

            val padding = DensityUtils.dp2px(15f)
            (rtViewHolder?.itemView as? ViewGroup?)?.getChildAt(0)?.let {
                (it as? ViewGroup)?.apply {
                    // Only the first child is padded, and only when both itemView and that child
                    // are ViewGroups; otherwise nothing changes.
                    setPadding(padding, padding, padding, padding)
                }
            }
        } else {
            val padding = DensityUtils.dp2px(15f)
            (rtViewHolder?.itemView as? ViewGroup?)?.getChildAt(0)?.let {
                (it as? ViewGroup)?.apply {
                    // A right padding of 0 leaves the right edge flush for every card except the
                    // last.
                    setPadding(padding, padding, 0, padding)
                }
            }
        }
    }

}
