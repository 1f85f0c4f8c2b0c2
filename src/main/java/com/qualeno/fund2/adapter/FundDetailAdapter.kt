/*
 * Mixed-type fund detail list that also supplies sticky section headers. getItemType maps each raw
 * item's class to one of six view-type codes, and createItemViewHolder maps that code back to a
 * holder. Every holder is bound the same way, with the raw item at its position. Headers come only
 * from FundStickyItem rows: getHeaderId derives an id from the sticky title, and
 * onBindHeaderViewHolder repackages the title and right-hand text as a FundCustomItemEntity for
 * FundDetailHeaderHolder.
 */
package com.qualeno.fund2.adapter

import android.text.TextUtils
import android.view.ViewGroup
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.fund2.display.FundArticleItem
import com.qualeno.fund2.display.FundAssetRateItem
import com.qualeno.fund2.display.FundCustomListItem
import com.qualeno.fund2.display.FundEntityListItem
import com.qualeno.fund2.display.FundMarketInfo
import com.qualeno.fund2.display.FundStickyItem
import com.qualeno.fund2.display.FundTrendItem
import com.qualeno.fund2.holder.FundArticleHolder
import com.qualeno.fund2.holder.FundAssetRateHolder
import com.qualeno.fund2.holder.FundCustomHolder
import com.qualeno.fund2.holder.FundDetailHeaderHolder
import com.qualeno.fund2.holder.FundDetailTopHolder
import com.qualeno.fund2.holder.FundResultTrendHolder
import com.qualeno.fund2.holder.FundTopCategoryHolder
import com.qualeno.fund2.model.FundCustomItemEntity

class FundDetailAdapter : HeaderFooterAdapter<Any, BaseRecycleViewHolder<Any>>(), StickyRecyclerHeadersAdapter<FundDetailHeaderHolder> {

    /**
     * getItemType and createItemViewHolder must agree on these codes. An unmatched item class and
     * an unknown code both fall back to TYPE_ARTICLE.
     */
    companion object {
        const val TYPE_ARTICLE = 1
        const val TYPE_ASSET_RATE = 2
        const val TYPE_DETAIL_TOP = 3
        const val TYPE_CUSTOM = 4
        const val TYPE_RESULT_TREND = 5
        const val TYPE_TOP_CATEGORY = 6
    }

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): BaseRecycleViewHolder<Any> {
        val context = parent?.context
        return when (viewType) {
            // Unchecked casts widen each concrete holder to BaseRecycleViewHolder<Any>, so the
            // shared bind call can pass it any raw item.
            TYPE_ARTICLE -> FundArticleHolder(context) as BaseRecycleViewHolder<Any>
            TYPE_ASSET_RATE -> FundAssetRateHolder(context) as BaseRecycleViewHolder<Any>
            TYPE_DETAIL_TOP -> FundDetailTopHolder(context) as BaseRecycleViewHolder<Any>
            TYPE_CUSTOM -> FundCustomHolder(context) as BaseRecycleViewHolder<Any>
            TYPE_RESULT_TREND -> FundResultTrendHolder(context) as BaseRecycleViewHolder<Any>
            TYPE_TOP_CATEGORY -> FundTopCategoryHolder(context) as BaseRecycleViewHolder<Any>
            else -> FundArticleHolder(context) as BaseRecycleViewHolder<Any>
        }
    }

    override fun getItemType(position: Int): Int {
        // The checks run top to bottom and the first match wins. An item that is an instance of
        // several of these types gets the earliest one.
        return when (getRawItem(position)) {
            is FundMarketInfo -> TYPE_DETAIL_TOP
            is FundTrendItem -> TYPE_RESULT_TREND
            is FundCustomListItem -> TYPE_CUSTOM
            is FundEntityListItem -> TYPE_TOP_CATEGORY
            is FundAssetRateItem -> TYPE_ASSET_RATE
            is FundArticleItem -> TYPE_ARTICLE
            else -> TYPE_ARTICLE
        }
    }

    override fun bindItemViewHolder(holder: BaseRecycleViewHolder<Any>?, position: Int) {
        holder?.bind(getRawItem(position))
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?, type: Int): FundDetailHeaderHolder {
        return FundDetailHeaderHolder(parent?.context)
    }

    override fun onBindHeaderViewHolder(holder: FundDetailHeaderHolder?, position: Int) {
        // Only FundStickyItem rows bind anything; for any other item the header holder is left as
        // it was.
        val item = getRawItem(position) as? FundStickyItem
        if (item != null) {
            val data = FundCustomItemEntity(item.stickyTitle, "", item.stickyRight, null)
            holder?.bind(data)
        }
    }

    override fun getHeaderId(position: Int): Long {
        val item = getRawItem(position)
        if (item is FundStickyItem) {
            val title = item.stickyTitle
            if (!TextUtils.isEmpty(title)) {
                // Math.abs keeps a titled section's id non-negative, so it is never read as "no
                // header". For example, a hash of -5 gives id 5. Titles whose hashes have the same
                // absolute value share one header id.
                return Math.abs(title.hashCode().toLong())
            }
        }
        // Rows that are not sticky items, or that have an empty title, return -1, which the
        // sticky-header library treats as having no header.
        return -1
    }
}
