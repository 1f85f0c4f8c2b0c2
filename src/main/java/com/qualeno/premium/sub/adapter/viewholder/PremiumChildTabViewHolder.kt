/*
 * Lays out the entries of a PremiumHorizonEntity as a grid inside a list row. init sets the grid's
 * side padding and turns off its focus once. bind picks a column count from the number of entries
 * and hands them to a new PremiumChildTabAdapter. onSkeletonBind shows an empty four-column grid.
 */
package com.qualeno.premium.sub.adapter.viewholder

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.model.SkeletonEntity
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.premium.R
import com.qualeno.premium.sub.adapter.PremiumChildTabAdapter
import com.qualeno.premium.sub.model.PremiumHorizonEntity
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity

class PremiumChildTabViewHolder(context: Context) : BaseRecycleViewHolder<PremiumResourceEntity>(context) {
    override fun getLayoutId(): Int {
        return R.layout.paid_recycler_item_new
    }

    init {
        val padding = DensityUtils.dp2px(7.5f)
        itemView.findViewById<RecyclerView>(R.id.gridRecyclerView).setPadding(padding, 0, padding, 0)
        itemView.findViewById<RecyclerView>(R.id.gridRecyclerView).isFocusable = false
    }

    override fun bind(content: PremiumResourceEntity) {
        // Another entity type, or a null list, counts as zero entries.
        val items = (content.entity as? PremiumHorizonEntity)?.hori_entry
        val size = items?.size ?: 0
        // Up to five entries fit on one row with at least two columns, so 0 or 1 entries give 2
        // columns and 4 entries give 4.
        if (size <= 5) {
            var gridSize = size
            if (size < 2)
                gridSize = 2
            itemView.findViewById<RecyclerView>(R.id.gridRecyclerView).layoutManager = GridLayoutManager(context, gridSize)
        } else {
            // Above five entries, multiples of three use three columns (6 or 9 give 3) and other
            // counts use four (7 gives 4).
            var gridSize = 4
            if (size % 3 == 0)
                gridSize = 3
            itemView.findViewById<RecyclerView>(R.id.gridRecyclerView).layoutManager = GridLayoutManager(context, gridSize)
        }
        // A new adapter and layout manager are created on each bind instead of reusing the
        // recycled row's.
        val horizonAdapter = PremiumChildTabAdapter()
        horizonAdapter.setData(items)
        itemView.findViewById<RecyclerView>(R.id.gridRecyclerView).adapter = horizonAdapter
    }

    override fun onSkeletonBind(entity: SkeletonEntity) {
        itemView.findViewById<RecyclerView>(R.id.gridRecyclerView).layoutManager = GridLayoutManager(context, 4)
        val horizonAdapter = PremiumChildTabAdapter()
        itemView.findViewById<RecyclerView>(R.id.gridRecyclerView).adapter = horizonAdapter
        horizonAdapter.setData(ArrayList())
    }
}
