/*
 * Shows a fund ranking table whose rows line up with a separate header. On the first holder
 * creation, a matching header layout is inflated and measured off-screen. Each bind then copies
 * that header's measured column widths onto the row's right_scroll children before binding the
 * FundRankItemEntity. The header layout and the row holder both follow type, which never changes
 * after construction, so one measurement serves every row.
 */
package com.qualeno.fund2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.fund2.R
import com.qualeno.fund2.fragment.RankFragment
import com.qualeno.fund2.holder.FundRankMoneyViewHolder
import com.qualeno.fund2.holder.FundRankViewHolder
import com.qualeno.fund2.model.FundRankItemEntity

/**
 * When type equals RankFragment.typeMonetary, this adapter uses the money row and money header. Any
 * other value, including null, uses the other pair.
 */
class FundRankAdapter(val type: String?) : HeaderFooterAdapter<Any, RecyclerView.ViewHolder>() {

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        bindItem(holder as BaseRecycleViewHolder<FundRankItemEntity>?, position)
    }

    override fun createItemViewHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        return createHolder(group, viewType)
    }

    fun bindItem(holder: BaseRecycleViewHolder<FundRankItemEntity>?, position: Int) {
        // Widths are applied before binding. headerView is already set at this point, because
        // createHolder runs before any of its holders is bound.
        alignColumns(holder)
        holder?.bind(getRawItem(position) as FundRankItemEntity)
    }

    // Gives each column of the row the width measured for the matching header column.
    private fun alignColumns(holder: BaseRecycleViewHolder<FundRankItemEntity>?) {
        if (headerView != null) {
            val rightWidths = headerView!!.findViewById<ViewGroup>(R.id.right_scroll)
            val left = holder?.itemView?.findViewById<ViewGroup>(R.id.right_scroll)
            if(rightWidths != null && left != null){
                (0 until Math.min(rightWidths.childCount, left.childCount)).forEach {
                    val leftChild = left.getChildAt(it)
                    val widthChild = rightWidths.getChildAt(it)
                    val item = widthChild.measuredWidth
                    // Reassigning layoutParams, instead of only changing the width field, makes
                    // the child request a new layout with that width.
                    leftChild.layoutParams = leftChild.layoutParams.apply {
                        width = item
                    }
                }
            }
        }
    }

    /**
     * Null until the first createHolder; alignColumns does nothing while it is null.
     */
    private var headerView: View? = null
    fun createHolder(group: ViewGroup?, position: Int): BaseRecycleViewHolder<FundRankItemEntity> {
        inflateHeader(group)
        return if(type == RankFragment.typeMonetary) FundRankMoneyViewHolder(group?.context) else FundRankViewHolder(group?.context)
    }

    // The header is inflated once and measured off-screen only to read its column widths.
    private fun inflateHeader(group: ViewGroup?) {
        if (headerView == null) {
            // Inflating with the parent but attachToRoot set to false gives the header the
            // parent's layout params without adding it to the screen.
            headerView = if(type == RankFragment.typeMonetary) LayoutInflater.from(group?.context).inflate(R.layout.fund_header_rank_money, group, false) else LayoutInflater.from(group?.context).inflate(R.layout.fund_header_rank_not_money, group, false)

            // (1 shl 30) - 1 is 1073741823, the largest size a MeasureSpec can hold. With AT_MOST
            // the header takes its natural content size, so each column's measuredWidth is its
            // wrapped width.
            val width = View.MeasureSpec.makeMeasureSpec(
                (1 shl 30) - 1,
                View.MeasureSpec.AT_MOST
            )
            val height = View.MeasureSpec.makeMeasureSpec(
                (1 shl 30) - 1,
                View.MeasureSpec.AT_MOST
            )

            headerView?.measure(width, height)
        }
    }
}
