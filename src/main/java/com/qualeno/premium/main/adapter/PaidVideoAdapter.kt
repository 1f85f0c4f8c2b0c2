/*
 * Shows every row as a PaidSubscriptionHolder bound to the item's PaidSubscriptionEntity, with
 * viewType ignored.
 */
package com.qualeno.premium.main.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.premium.sub.model.PaidSubscriptionEntity

class PaidVideoAdapter : HeaderFooterAdapter<Any, RecyclerView.ViewHolder>() {
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        bindPaidSubscriptionHolder(holder as PaidSubscriptionHolder?, position)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createPaidSubscriptionHolder(parent, viewType)
    }

    fun createPaidSubscriptionHolder(parent: ViewGroup?, viewType: Int): PaidSubscriptionHolder {
        // parent must be non-null here because of the !! operator.
        return PaidSubscriptionHolder(parent!!.context)
    }

    fun bindPaidSubscriptionHolder(holder: PaidSubscriptionHolder?, position: Int) {
        // The cast throws ClassCastException for any other item type. With a null holder, the safe
        // call skips evaluating its argument, so no cast happens.
        holder?.bind(getRawItem(position) as PaidSubscriptionEntity)
    }
}
