/*
 * Lists notebooks for picking one. Each row shows a title, an avatar, and a colour and check mark
 * driven by the including flag. A tap forwards the row through dispatchViewClick, and
 * updateSelectionState can refresh a row's colour and mark without reloading its avatar. Every
 * item is cast to NotebookEntity when bound.
 */
package com.qualeno.news.note.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.news.note.R
import com.qualeno.news.note.model.NotebookEntity

class NotebookSelectAdapter : HeaderFooterAdapter<NotebookEntity, RecyclerView.ViewHolder>() {
    /**
     * This adapter overrides bindItem, not onBindItemViewHolder, and a holder of any other type
     * throws ClassCastException.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int) {
        bindNotebookSelect(holder as NotebookSelectHolder, position)
    }

    override fun createItemViewHolder(group: ViewGroup?, i: Int): RecyclerView.ViewHolder {
        return createNotebookSelectHolder(group!!, i)
    }

    fun createNotebookSelectHolder(parent: ViewGroup, i: Int): NotebookSelectAdapter.NotebookSelectHolder {
        return NotebookSelectHolder(parent.context)
    }

    fun bindNotebookSelect(holder: NotebookSelectHolder, i: Int) {
        val entity = getRawItem(i) as NotebookEntity
        with(holder) {
            bind(entity)
            itemView.setOnClickListener {
                // The row stays disabled for the duration of dispatchViewClick and is re-enabled
                // as soon as the call returns.
                itemView.isEnabled = false
                dispatchViewClick(it, this@with)
                itemView.isEnabled = true
            }
        }
    }

    class NotebookSelectHolder(context: Context) : BaseRecycleViewHolder<NotebookEntity>(context) {
        override fun getLayoutId(): Int {
            return R.layout.note_item_notebook_select
        }

        override fun bind(content: NotebookEntity) {
            itemView.findViewById<CustomTextView>(R.id.notebookName).text = content.title
            val notebookAvatar = content.notebookAvatar
            // An avatar value of 0 loads the remote topic image, resized for the view. Any other
            // value is loaded as a resource.
            if(notebookAvatar==0){
                ImageLoader.loadImage(ImageUrlUtils.getResizedUrl(content.topic_image_uri,
                        itemView.findViewById<WscnImageView>(R.id.notebookAvatar)),
                        itemView.findViewById<WscnImageView>(R.id.notebookAvatar), 0, 0)
            }else{
                ImageLoader.loadResource(notebookAvatar,
                        itemView.findViewById<WscnImageView>(R.id.notebookAvatar), 0)
            }

            updateSelectionState(content)
        }

        fun updateSelectionState(content: NotebookEntity) {
            // If including is true, the name uses the 1482f0 colour resource and a check mark.
            // Otherwise it uses the 999999 colour and a transparent image, so a recycled row never
            // keeps an old mark.
            itemView.findViewById<CustomTextView>(R.id.notebookName).setTextColor(ContextCompat.getColor(context,
                    if (content.including) R.color.day_mode_text_color_1482f0 else R.color.day_mode_text_color_999999
            ))
            itemView.findViewById<ImageView>(R.id.notebookSelect)
                    .setImageResource(if (content.including) R.drawable.global_drawable_confirm
                    else R.drawable.transparent)
        }
    }
}
