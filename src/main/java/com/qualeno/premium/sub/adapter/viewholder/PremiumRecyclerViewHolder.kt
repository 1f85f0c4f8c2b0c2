/*
 * Shows the physicals of a LifeRealChannelListEntity in a three-column grid inside a list row.
 * init turns off the grid's focus once. Each bind resets the padding, removes decorations and
 * attaches a new LifeMallAdapter.
 */
package com.qualeno.premium.sub.adapter.viewholder

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.premium.R
import com.qualeno.premium.sub.adapter.LifeMallAdapter
import com.qualeno.premium.sub.model.LifeRealChannelListEntity
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity

class PremiumRecyclerViewHolder(context: Context) : BaseRecycleViewHolder<PremiumResourceEntity>(context) {
    override fun getLayoutId(): Int {
        return R.layout.paid_recycler_item_inside
    }

    init {
        itemView.findViewById<RecyclerView>(R.id.recyclerView).isFocusable = false
    }

    override fun bind(content: PremiumResourceEntity) {
        val padding = DensityUtils.dp2px(7.5f)
        itemView.findViewById<RecyclerView>(R.id.recyclerView).setPadding(padding, 0, padding, 0)
        val horizonAdapter = LifeMallAdapter()

        itemView.findViewById<RecyclerView>(R.id.recyclerView).apply {
            when {
                // Removing from the highest index down keeps the remaining indices valid, and
                // leaves no decorations from earlier binds.
                itemDecorationCount > 0 -> for (i in itemDecorationCount - 1 downTo 0) {
                    removeItemDecorationAt(i)
                }
            }
        }
        itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context, 3)
        // Another entity type passes null to setData.
        horizonAdapter.setData((content.entity as? LifeRealChannelListEntity)?.physicals)
        itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter = horizonAdapter

    }
}
