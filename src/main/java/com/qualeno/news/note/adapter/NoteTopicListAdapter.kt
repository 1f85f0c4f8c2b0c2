/*
 * Shows notebooks as rows with a note count, title, cover, and a date or name that depends on
 * book_type. A check mark reflects each item's select flag. A tap opens the notebook's uri unless
 * selectionMode is on. A long press, or a tap while selectionMode is on, runs three steps in
 * order: it toggles the selection, calls dispatchViewClick for the row, and then calls clearData.
 * setData and clearData both set selectionMode back to false.
 */
package com.qualeno.news.note.adapter

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.news.note.R
import com.qualeno.news.note.model.NotebookEntity

class NoteTopicListAdapter : HeaderFooterAdapter<Any, RecyclerView.ViewHolder>() {
    /**
     * True when the last updateSelection left at least one notebook selected. While it is true, a
     * tap selects instead of navigating.
     */
    private var selectionMode: Boolean = false

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        bindNotebook(holder as NoteTopicListAdapter.NoteTopicListViewHolder, position)
    }

    override fun createItemViewHolder(group: ViewGroup?, i: Int): RecyclerView.ViewHolder {
        return createNoteTopicListViewHolder(group!!, i)
    }

    /**
     * A new list always starts outside selection mode, whatever select flags its items already
     * carry.
     */
    override fun setData(list: MutableList<Any>?) {
        super.setData(list)
        selectionMode = false
    }

    override fun clearData() {
        super.clearData()
        selectionMode = false
    }

    fun bindNotebook(holder: NoteTopicListViewHolder, i: Int) {
        // Every item must be a NotebookEntity, or this cast throws.
        val entity = getRawItem(i) as NotebookEntity
        with(holder) {
            bind(entity)
            itemView.setOnClickListener {
                if (!selectionMode) {
                    UrlRouter.open(entity.uri)
                } else {
                    // updateSelection runs before dispatchViewClick, so the click is dispatched
                    // with the select flags already updated.
                    updateSelection(entity)
                    dispatchViewClick(it, holder)
                    this@NoteTopicListAdapter.clearData()
                }
            }

            itemView.setOnLongClickListener {
                updateSelection(entity)
                dispatchViewClick(it, holder)
                this@NoteTopicListAdapter.clearData()
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                true
            }
        }
    }

    // Toggles the clicked notebook's selection and clears any other selection
    private fun updateSelection(entity: NotebookEntity) {
        // Reset first so the loop can set it again from the final flags.
        selectionMode = false
        val count = getDataCount()
        for (i in 0 until count) {
            val e = getRawItem(i) as NotebookEntity
            // Example with A selected and B then long-pressed: A turns false, B's id matches so B
            // turns true, C stays false, and selectionMode ends true. Pressing an already selected
            // item turns it false and selects nothing else.
            if (e.select) {
                e.select = false
            } else {
                // TextUtils.equals treats two null ids as equal, so items without ids all match
                // each other.
                e.select = TextUtils.equals(e.id, entity.id)
            }

            if (e.select) {
                selectionMode = true
            }
        }
    }

    fun createNoteTopicListViewHolder(parent: ViewGroup, i: Int): NoteTopicListViewHolder =
            NoteTopicListViewHolder(parent.context)

    class NoteTopicListViewHolder(context: Context) : BaseRecycleViewHolder<NotebookEntity>(context) {

        override fun getLayoutId(): Int {
            return R.layout.paid_recycle_item_note_list
        }

        override fun bind(content: NotebookEntity) {
            contentLayout.setBackgroundResource(R.drawable.transparent)
            // The count is joined directly to a string resource, for example 3 followed by the
            // resource text.
            itemView.findViewById<CustomTextView>(R.id.noteNum).text = content.note_count.toString() + ResourceUtils.getString(R.string.premium_tiao_note)
            itemView.findViewById<CustomTextView>(R.id.premiumName).text = content.title
            val notebookCover = content.notebookCover
            // A cover value of 0 falls back to the remote topic image, resized for the view. Any
            // other value is passed to the loader directly.
            if (notebookCover == 0) {
                ImageLoader.loadImage(ImageUrlUtils.resize(content.topic_image_uri,
                        itemView.findViewById<WscnImageView>(R.id.premiumImg)),
                        itemView.findViewById<WscnImageView>(R.id.premiumImg), 0)
            } else {
                ImageLoader.loadImage(notebookCover,
                        itemView.findViewById<WscnImageView>(R.id.premiumImg), 0)
            }

            // The image is set on every bind so a recycled row never keeps an earlier item's check
            // mark.
            itemView.findViewById<ImageView>(R.id.select).setImageResource(
                    if (content.select) R.drawable.global_drawable_confirm else R.drawable.transparent)


            itemView.findViewById<CustomTextView>(R.id.bookTime).text =
                    if (TextUtils.equals(content.book_type, "normal"))
                        TimeFormatter.format(content.created_at, "yyyy-MM-dd") else ""

            itemView.findViewById<CustomTextView>(R.id.bookName).text =
                    if (TextUtils.equals(content.book_type, "normal"))
                        content.title else if (TextUtils.equals(content.book_type, "wscn"))
                        ResourceUtils.getString(R.string.note_notebook_wscn_more) else ""

        }
    }
}
