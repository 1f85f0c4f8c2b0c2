package com.qualeno.global.holder

import android.content.Context
import android.widget.TextView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.global.R
import com.qualeno.global.media.model.PlayUriEntity

/**
 * One quality of a video in the download dialog: its resolution, marked when that file is cached.
 */
class PremiumDownloadViewHolder(context: Context?) : BaseRecycleViewHolder<PlayUriEntity>(context) {

    override fun getLayoutId(): Int = R.layout.global_recycler_item_video_download

    override fun bind(data: PlayUriEntity?) {
        val label = itemView.findViewById<TextView>(R.id.resolutionTv)
        label.text = data?.resolution
        label.isSelected = data?.cached == true
    }
}
