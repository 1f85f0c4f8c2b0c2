/*
 * Rows hold mixed Parcelable items; getItemType derives a view type from each item, createHolder
 * maps that type to a holder class, and binding passes the raw item to whatever holder was created
 * for it.
 */
package com.qualeno.theme.adapter

import android.os.Parcelable
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.global.model.MiddleEntity
import com.qualeno.theme.adapter.viewholder.RecommendColumnViewHolder
import com.qualeno.theme.adapter.viewholder.RecommendMiddleViewHolder
import com.qualeno.theme.adapter.viewholder.RecommendThemeViewHolder
import com.qualeno.theme.adapter.viewholder.RecommendUnLoginViewHolder
import com.qualeno.theme.entity.ThemeEntity

class RecommendAdapter : HeaderFooterAdapter<Parcelable, RecyclerView.ViewHolder>() {
    override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int) {
        // The cast relies on createHolder having made a BaseRecycleViewHolder for this position's
        // type.
        bind(holder as BaseRecycleViewHolder<Parcelable>, position)
    }

    fun bind(holder: BaseRecycleViewHolder<Parcelable>, position: Int) {
        holder.bind(getRawItem(position) as Parcelable)
    }

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent as ViewGroup, viewType)
    }

    fun createHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseRecycleViewHolder<out Parcelable> {
        // Only 2, 20 and 35 have their own holders; 1, 3000 and any other ThemeEntity type fall to
        // RecommendColumnViewHolder, so a theme of type 2 gets RecommendThemeViewHolder while type
        // 5 gets the column holder.
        return when (viewType) {
            2 -> RecommendThemeViewHolder(parent!!.context)
            20 -> RecommendMiddleViewHolder(parent!!.context)
            35 -> RecommendUnLoginViewHolder(parent!!.context)
            else -> RecommendColumnViewHolder(parent!!.context)
        }

    }

    override fun getItemType(position: Int): Int {
        // Items that are neither MiddleEntity nor ThemeEntity keep 1 and so use the column holder.
        var viewType = 1
        when {
            // a middle entity without title becomes the login prompt, or 3000 once logged in
            getRawItem(position) is MiddleEntity -> viewType =
                if (TextUtils.isEmpty((getRawItem(position) as MiddleEntity).title)) {
                    if (AccountManager.sharedInstance().isLogin()) 3000 else 35
                } else {
                    20
                }
            // A theme's own type field is returned unchanged as the view type.
            getRawItem(position) is ThemeEntity -> viewType = (getRawItem(position) as ThemeEntity).type
        }
        return viewType
    }

}
