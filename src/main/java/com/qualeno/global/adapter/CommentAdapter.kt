/*
 * Adapts a list of ICommentModel items into CommentViewHolder rows, with HeaderFooterAdapter
 * calling createItemViewHolder and bindItem for item rows. Binding fills the holder and sets click
 * handlers that write a tag onto the clicked view before passing it to dispatchViewClick, so one
 * dispatch route can tell the actions apart.
 */
package com.qualeno.global.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.global.holder.comment.CommentViewHolder
import com.qualeno.global.model.comment.ICommentModel

class CommentAdapter(isRewrite: Boolean?, isShowAllContent: Boolean) :
    HeaderFooterAdapter<ICommentModel, RecyclerView.ViewHolder>() {

    /**
     * Tags written onto a clicked view before dispatch, letting whatever receives
     * dispatchViewClick tell an item click from a share-copy click.
     */
    companion object {
        const val ITEM_CLICK_TAG = "itemClick"
        const val SHARE_COPY_CLICK_TAG = "shareCopyClick"
    }

    //是否重写点击事件
    private var rewrite: Boolean? = false
    /**
     * Passed to every CommentViewHolder this adapter creates.
     */
    private var showAllContent = false

    init {
        rewrite = isRewrite
        showAllContent = isShowAllContent
    }


    override fun bindItem(holder: RecyclerView.ViewHolder?, index: Int) {
        // The cast expects every item row to come from createCommentViewHolder; a null holder
        // passes through and each step of the bind is skipped.
        bindCommentViewHolder(holder as CommentViewHolder?, index)
    }

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        return createCommentViewHolder(parent, viewType)
    }

    fun bindCommentViewHolder(context: CommentViewHolder?, index: Int) {
        context?.bind(getRawItem(index))
        // Only when rewrite is exactly true do the item, content and comment views get the shared
        // handler; false or null leaves them as they are.
        if (rewrite == true) {
            val itemClick = View.OnClickListener { v ->
                context?.let {
                    // The tag goes on the tapped view itself, so whichever of the three views was
                    // clicked carries ITEM_CLICK_TAG.
                    v.tag = ITEM_CLICK_TAG
                    dispatchViewClick(v, it)
                }
            }
            context?.itemView?.setOnClickListener(itemClick)
            context?.contentView?.setOnClickListener(itemClick)
            context?.commentView?.setOnClickListener(itemClick)
        }
        // The share-copy handler is set on every bind, whatever rewrite holds.
        context?.shareCopyView?.setOnClickListener { v ->
            context?.let {
                v.tag = SHARE_COPY_CLICK_TAG
                dispatchViewClick(v, it)
            }
        }
    }

    fun createCommentViewHolder(viewGroup: ViewGroup?, viewType: Int): CommentViewHolder {
        // RecyclerView always hands a parent; the holder needs its context.
        return CommentViewHolder(viewGroup!!.context, showAllContent)
    }


}
