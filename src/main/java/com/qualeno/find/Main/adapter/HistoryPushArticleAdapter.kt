/*
 * Binds system push messages to article rows, and on tap opens the message uri and marks it read.
 * Read state is restored with initIsRead at bind time and saved through PageTracker on click, then
 * the row is rebound.
 */
package com.qualeno.find.Main.adapter

import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.find.Main.holder.HistoryPushArticleViewHolder
import com.qualeno.find.Main.model.SystemMsgsEntity
import com.qualeno.global.preferences.PageTracker
import com.qualeno.helper.utils.UrlRouter

class HistoryPushArticleAdapter : HeaderFooterAdapter<Any, RecyclerView.ViewHolder>() {

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        bindArticleHolder(holder as HistoryPushArticleViewHolder?, position)
    }

    override fun createItemViewHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createArticleHolder(group, viewType)
    }

    fun bindArticleHolder(holder: HistoryPushArticleViewHolder?, position: Int) {
        val entity = getRawItem(position) as SystemMsgsEntity?
        entity?.let { it.initIsRead() }
        holder?.bindData(getRawItem(position) as SystemMsgsEntity?)
        holder?.itemView?.setOnClickListener {
            // The item is looked up by the holder's position at click time, not by the position
            // captured at bind time.
            val entity = getItem(holder.adapterPosition) as SystemMsgsEntity?
            entity?.let { entity ->
                if (!TextUtils.isEmpty(entity.uri)) {
                    entity.markAsRead()
                    val uri = entity.uri
                    UrlRouter.openUrl(uri, it.context)
                    // Rebinding lets the holder show the new read state.
                    notifyItemChanged(holder.adapterPosition)
                }
            }
        }
    }

    private fun SystemMsgsEntity.markAsRead() {
        // Stores the uri under this preference key and sets the in-memory flag.
        PageTracker.saveString("readed_news_list.pref", uri)
        isRead = true
    }

    fun createArticleHolder(group: ViewGroup?, i: Int): HistoryPushArticleViewHolder {
        return HistoryPushArticleViewHolder(group!!.context)
    }
}
