/*
 * Binds each note into a list row that shows its text, update time and, if it has one, a linked
 * article. Tapping the row or the edit icon opens the note's uri, and the share icon hands the
 * note to NoteDetailShareView. The delete icon asks for confirmation and then passes the note to
 * the presenter stored by setPresenter. If no presenter has been set, a confirmed delete does
 * nothing, because the call goes through a null-safe reference. Every list item must be a
 * NoteEntity, because binding casts it without a check.
 */
package com.qualeno.news.note.adapter

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.preferences.DialogUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.news.note.R
import com.qualeno.news.note.model.NoteEntity
import com.qualeno.news.note.presenter.NoteListPresenter
import com.qualeno.news.note.widget.NoteDetailShareView

class NoteTopicAdapter : HeaderFooterAdapter<Any, RecyclerView.ViewHolder>() {
    /**
     * Receives removeNote after a confirmed delete. While it is null, confirmed deletes are
     * ignored.
     */
    var listener: NoteListPresenter? = null

    fun setPresenter(presenter: NoteListPresenter) {
        listener = presenter
    }
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // The holder must be a NoteTopicViewHolder. Any other holder type throws
        // ClassCastException here.
        bindNoteTopic(holder as NoteTopicViewHolder, position)
    }

    override fun createItemViewHolder(group: ViewGroup?, i: Int): RecyclerView.ViewHolder {
        // A null parent throws at the !! operator before any holder is built.
        return createNoteTopicViewHolder(group!!, i)
    }

    fun bindNoteTopic(viewHolder: NoteTopicViewHolder, i: Int) {
        // A raw item of any other type throws ClassCastException, so the adapter's data must hold
        // only NoteEntity objects.
        val content = getRawItem(i) as NoteEntity
        with(viewHolder) {
            bind(content)

            // The listener is replaced on every bind, so a recycled row always deletes the note it
            // currently shows, not an earlier one.
            itemView.findViewById<IconView>(R.id.noteDelete).setOnClickListener {
                DialogUtils.showConfirmDialog(itemView.context, ResourceUtils.getString(R.string.premium_deleting_note)) { dialog, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // Only the positive button removes the note. Other buttons leave the list
                        // unchanged.
                        listener?.removeNote(content)
                    }
                }
            }
        }
    }

    /**
     * The view type i is not read, so every row gets the same holder and layout.
     */
    fun createNoteTopicViewHolder(parent: ViewGroup, i: Int): NoteTopicAdapter.NoteTopicViewHolder = NoteTopicAdapter.NoteTopicViewHolder(parent.context)

    class NoteTopicViewHolder(context: Context) : BaseRecycleViewHolder<NoteEntity>(context) {

        override fun getLayoutId(): Int {
            return R.layout.paid_recycle_item_note_topic
        }

        override fun bind(content: NoteEntity) {
            contentLayout.setBackgroundResource(R.drawable.transparent)
            itemView.findViewById<CustomTextView>(R.id.noteContent).text = content.content
            itemView.findViewById<CustomTextView>(R.id.noteTime).text = TimeFormatter.format(content.updated_at)

            // The whole row and the edit icon both route to the note's own uri.
            itemView.findViewById<RelativeLayout>(R.id.smContentView).setOnClickListener {
                UrlRouter.open(content.uri)
            }

            itemView.findViewById<IconView>(R.id.noteEdit).setOnClickListener {
                UrlRouter.open(content.uri)
            }

            itemView.findViewById<IconView>(R.id.noteShare).setOnClickListener {
                val noteDetailShareView = NoteDetailShareView(context)
                // The holder's context is cast to FragmentActivity, so a holder built from any
                // other context throws when share is tapped.
                noteDetailShareView.share(context as FragmentActivity, content)
            }

            // The article views are shown and set only when the note has an article.
            if (content.article != null) {
                itemView.findViewById<RelativeLayout>(R.id.articleLayout).visibility = View.VISIBLE
                itemView.findViewById<CustomTextView>(R.id.articleTitle).text = content.article.title
                itemView.findViewById<CustomTextView>(R.id.articleContent).text = content.article.content_short
                val url = ImageUrlUtils.resize(content.article.image_uri, itemView.findViewById<WscnImageView>(R.id.articleImg))
                ImageLoader.loadImage(url, itemView.findViewById<WscnImageView>(R.id.articleImg), 0)

                itemView.findViewById<RelativeLayout>(R.id.articleLayout).setOnClickListener {
                    UrlRouter.open(content.article.uri, context)
                }
            } else {
                // Recycled rows may still carry an earlier note's article, so its click target is
                // cleared and the block is hidden.
                itemView.findViewById<RelativeLayout>(R.id.articleLayout).setOnClickListener(null)
                itemView.findViewById<RelativeLayout>(R.id.articleLayout).visibility = View.GONE
            }



        }
    }
}
