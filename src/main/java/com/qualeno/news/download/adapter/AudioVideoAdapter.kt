/*
 * Adapter for download entries that picks one of two row holders from an edit flag fixed at
 * construction. Creation and binding pass through createHolder and bindHolder. In edit mode it
 * keeps a list of selected download URLs, ticks each row's checkbox from that list, and forwards
 * row clicks through notifyItemClick.
 */
package com.qualeno.news.download.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.data.table.DownloadFileRealmEntity
import com.qualeno.global.preferences.ObservableList
import com.qualeno.news.download.holder.AudioVideoGroupViewHolder
import com.qualeno.news.download.holder.EditAudioVideoGroupViewHolder
import io.realm.OrderedRealmCollection

class AudioVideoAdapter(val isEditStatus: Boolean, data: OrderedRealmCollection<DownloadFileRealmEntity?>?, autoUpdate: Boolean) :
    BaseDownloadAdapter<DownloadFileRealmEntity, RecyclerView.ViewHolder>(data, autoUpdate) {

    /**
     * Null unless isEditStatus is true. It holds the downloadUrl values that bindHolder checks
     * when it ticks each row.
     */
    var selectUrls: ObservableList<String>? = null

    init {
        if (isEditStatus) {
            selectUrls = ObservableList()
        }

    }

    /**
     * Throws when the adapter was built with isEditStatus false, because selectUrls is never
     * created then.
     */
    fun getSelectedUrls(): ObservableList<String> = selectUrls!!

    override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as BaseRecycleViewHolder<Any>, position)
    }

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType) as RecyclerView.ViewHolder
    }

    /**
     * viewType is ignored, so every row in one adapter gets the same holder class. parent must be
     * non-null.
     */
    fun createHolder(
        parent: ViewGroup?,
        viewType: Int
    ): BaseRecycleViewHolder<Any> {
        return when (isEditStatus) {
            true -> EditAudioVideoGroupViewHolder(parent!!.context)
            false -> AudioVideoGroupViewHolder(parent!!.context)
        }

    }

    fun bindHolder(holder: BaseRecycleViewHolder<Any>?, position: Int) {
        // A null item at this position throws here.
        holder?.bind(getItem(position)!!)
        //click
        if (holder is EditAudioVideoGroupViewHolder) {
            // The tick is recomputed on every bind because a recycled holder still shows the
            // previous row's state.
            holder.getCheckBox()?.setChecked(selectUrls!!.contains(getItem(position)?.downloadUrl))
            // Only edit holders get a click listener, and each bind replaces the one set earlier.
            holder.itemView?.setOnClickListener {
                notifyItemClick(it, holder)
            }
        }

    }

}

/** The holder's checkbox, as the adapter reads it. */
private fun EditAudioVideoGroupViewHolder.getCheckBox() = checkBox
