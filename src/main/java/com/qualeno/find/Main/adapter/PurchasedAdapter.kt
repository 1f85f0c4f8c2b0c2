/*
 * Lists purchased items in two row kinds, premium entries and articles, under a sticky section
 * header. getItemType maps each item class to a view type, and createItemHolder turns that type
 * into a holder. Both holder kinds are bound through BaseRecycleViewHolder.bind. Every article row
 * returns the same headerId, so articles form one sticky section titled with the article string.
 * Other rows return -1 and get no header.
 */
package com.qualeno.find.Main.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.adapter.UniqueItem
import com.qualeno.find.Main.holder.PurchasePremiumViewHolder
import com.qualeno.find.Main.holder.PurchasedArticleViewHolder
import com.qualeno.find.Main.holder.UserPurchaseHeaderViewHolder
import com.qualeno.find.Main.model.PurchasedTabSubEntity
import com.qualeno.find.Main.model.purchased.PurchaseArticleEntity
import com.qualeno.find.R
import com.qualeno.helper.utils.ResourceUtils

class PurchasedAdapter : HeaderFooterAdapter<Any, RecyclerView.ViewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * These numbers must agree between getItemType and createItemHolder.
     */
    private val premiumViewType = 1
    private val articleViewType = 5
    private val headerId = 9L

    override fun onCreateHeaderViewHolder(group: ViewGroup?, i: Int): RecyclerView.ViewHolder? {
        return createHeaderHolder(group, i)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, i: Int) {
        bindHeaderHolder(holder as UserPurchaseHeaderViewHolder?, i)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, i: Int) {
        bindArticleHolder(holder as BaseRecycleViewHolder<UniqueItem>?, i)
    }

    override fun createItemViewHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        return createItemHolder(group, viewType)
    }

    override fun getHeaderId(i: Int): Long {
        // A negative id is what the sticky header library treats as no header.
        return if (getRawItem(i) is PurchaseArticleEntity) headerId else -1
    }

    private fun getHeaderTitle(i: Int):String{
        // Non-article rows get an empty title, though they also get no header through getHeaderId.
        return if (getRawItem(i) is PurchaseArticleEntity) ResourceUtils.getResString(R.string.find_article_text) else ""
    }

    fun createHeaderHolder(group: ViewGroup?, i: Int): UserPurchaseHeaderViewHolder {
        return UserPurchaseHeaderViewHolder(group!!.context)
    }

    fun bindHeaderHolder(userPurchaseHeaderViewHolder: UserPurchaseHeaderViewHolder?, i: Int) {
        userPurchaseHeaderViewHolder?.bindData(getHeaderTitle(i))
    }

    fun bindArticleHolder(holder: BaseRecycleViewHolder<UniqueItem>?, i: Int) {
        holder?.bind(getRawItem(i) as UniqueItem?)
    }

    fun createItemHolder(group: ViewGroup?, i: Int): BaseRecycleViewHolder<UniqueItem>? {
        return when(i){
            premiumViewType -> PurchasePremiumViewHolder(group!!.context) as BaseRecycleViewHolder<UniqueItem>
            // Any other type gives null, including the -1 that getItemType returns for items of
            // other classes.
            articleViewType -> PurchasedArticleViewHolder(group!!.context) as BaseRecycleViewHolder<UniqueItem>
           else -> null
        }
    }

    override fun getItemType(i: Int): Int {
        val item = getRawItem(i) as UniqueItem?
        return when(item){
            is PurchasedTabSubEntity -> premiumViewType
            is PurchaseArticleEntity -> articleViewType
            else -> -1
        }
    }
}
