/*
 * Maps each PremiumResourceEntity to a view holder chosen by the entity's type field on a
 * HeaderFooterAdapter. getItemType reads that type and createItemViewHolder turns it into a holder
 * class. Items whose type cannot be read get a fallback by position instead.
 */
package com.qualeno.premium.sub.adapter

import android.view.ViewGroup
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.premium.sub.adapter.viewholder.MiddleViewHolder
import com.qualeno.premium.sub.adapter.viewholder.PremiumAdBannerViewHolder
import com.qualeno.premium.sub.adapter.viewholder.PremiumAdMasterViewHolder
import com.qualeno.premium.sub.adapter.viewholder.PremiumChildTabViewHolder
import com.qualeno.premium.sub.adapter.viewholder.PremiumRecyclerViewHolder
import com.qualeno.premium.sub.adapter.viewholder.PremiumTabViewHolder
import com.qualeno.premium.sub.adapter.viewholder.WelfareTopicViewHolder
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity

class PremiumAdapter : HeaderFooterAdapter<PremiumResourceEntity, BaseRecycleViewHolder<PremiumResourceEntity>> {
    init {
        // The init block runs before either constructor body, so it sets load-more as finished by
        // default.
        setLoadMoreFinished(true)
    }

    constructor() {
    }

    /**
     * This runs after init, so PremiumAdapter(false) ends with load-more set to false.
     */
    constructor(needSkeleton: Boolean) : this() {
        setLoadMoreFinished(needSkeleton)
    }


    override fun bindItem(holder: BaseRecycleViewHolder<PremiumResourceEntity>, position: Int) {
        holder.bind(getRawItem(position))
    }


    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseRecycleViewHolder<PremiumResourceEntity> {
        // Known types are 14, 20, 15, 16, 17 and 18; any other number, 0 included, falls through
        // to the tab holder below.
        when (viewType) {
            14 -> {
                return WelfareTopicViewHolder(parent.context)
            }
            20 -> {
                // 广告位
                return PremiumAdMasterViewHolder(parent.context)
            }
            15 -> {
                // banner
                return PremiumAdBannerViewHolder(parent.context)
            }

            16 -> return PremiumChildTabViewHolder(parent.context)

            17 -> return PremiumRecyclerViewHolder(parent.context)
            18 -> return MiddleViewHolder(parent.context)


        }
        return PremiumTabViewHolder(parent.context)
    }


    override fun getItemType(position: Int): Int {
        // A failed cast, a null type or a throw from getRawItem is caught here and sent to the
        // fallback.
        return try {
            val entity = getRawItem(position) as PremiumResourceEntity
            entity.type!!
        } catch (e: Exception) {
            fallbackViewType(position)
        }
    }


    private fun fallbackViewType(position: Int): Int {
        // For example, a failing item at position 0 becomes type 16 and gets a child-tab holder,
        // while one at position 3 becomes 0 and gets the default tab holder.
        if (position == 0) {
            return 16
        }
        return 0
    }


}
