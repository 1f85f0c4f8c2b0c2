/*
 * Fund overview list with three row kinds, chosen by the item's class; only
 * FundOverViewChangeEntity rows sit under a sticky header. Before creating any holder, the adapter
 * measures a throwaway FundOverViewStickyHolder and caches three of its widths. These widths are
 * handed to every change-row holder, so that holder's layout can use the header's measurements.
 */
package com.qualeno.fund2.adapter

import android.content.Context
import android.os.Parcelable
import android.view.ViewGroup
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.fund2.holder.FundOverViewChangeHolder
import com.qualeno.fund2.holder.FundOverViewCompayHolder
import com.qualeno.fund2.holder.FundOverViewHolder
import com.qualeno.fund2.holder.FundOverViewStickyHolder
import com.qualeno.fund2.model.FundOverViewChangeEntity
import com.qualeno.fund2.model.FundOverViewCompanyEntity
import com.qualeno.fund2.model.FundOverViewEntity

class FundOverViewAdapter : HeaderFooterAdapter<Parcelable, BaseRecycleViewHolder<Parcelable>>(),
        StickyRecyclerHeadersAdapter<FundOverViewStickyHolder> {

    /**
     * Cached sticky-header measurements. A zero in any of them means measuring has not yet
     * succeeded.
     */
    private var stickyWidth: Int = 0
    private var stickyHeight: Int = 0
    private var stickyPadding: Int = 0

    private val typeOverview = 1
    private val typeCompany = 2
    private val typeChange = 3

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): BaseRecycleViewHolder<Parcelable> {
        measureStickyHolder(parent?.context)
        return when (viewType) {
            typeOverview -> FundOverViewHolder(parent?.context) as BaseRecycleViewHolder<Parcelable>
            typeCompany -> FundOverViewCompayHolder(parent?.context) as BaseRecycleViewHolder<Parcelable>
            else -> FundOverViewChangeHolder(parent?.context, stickyWidth, stickyHeight, stickyPadding) as BaseRecycleViewHolder<Parcelable>
        }
    }

    /**
     * Anything that is neither an overview nor a company entity is treated as a change row.
     */
    override fun getItemType(position: Int): Int {
        return when (getRawItem(position)) {
            is FundOverViewEntity -> typeOverview
            is FundOverViewCompanyEntity -> typeCompany
            else -> typeChange
        }
    }

    override fun bindItemViewHolder(holder: BaseRecycleViewHolder<Parcelable>?, position: Int) {
        holder?.bind(getRawItem(position))
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?, type: Int): FundOverViewStickyHolder {
        return FundOverViewStickyHolder(parent?.context)
    }

    override fun onBindHeaderViewHolder(holder: FundOverViewStickyHolder?, position: Int) {
        // The header binds whatever item lies at the position the library passes.
        holder?.bind(getRawItem(position))
    }

    override fun getHeaderId(position: Int): Long {
        return when (getRawItem(position)) {
            is FundOverViewChangeEntity -> 1
            else -> -1
        }
    }

    private fun measureStickyHolder(context: Context?) {
        // Measuring is repeated on each holder creation for as long as any value is still zero. If
        // one width really measures 0, the work repeats for every new holder.
        if (stickyWidth == 0 || stickyHeight == 0 || stickyPadding == 0) {
            val holder = FundOverViewStickyHolder(context)
            holder.measureItemView()
            stickyWidth = holder.getApplyWidth()
            // stickyHeight is filled from the header's redeem width, not from a height.
            stickyHeight = holder.getRedeemWidth()
            stickyPadding = holder.getEndWidth()
        }
    }
}
