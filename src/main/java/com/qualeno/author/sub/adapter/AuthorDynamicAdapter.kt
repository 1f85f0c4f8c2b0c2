/*
 * Turns raw list items into author dynamic rows. Every row holder gets the same author, and a tap
 * on a row's like view goes through the base adapter's click dispatch.
 */
package com.qualeno.author.sub.adapter

import android.view.ViewGroup

import com.qualeno.author.main.model.AuthorEntity
import com.qualeno.author.sub.adapter.viewholder.AuthorDynamicViewHolder
import com.qualeno.author.sub.model.AuthorDynamicEntity
import com.qualeno.baseui.adapter.HeaderFooterAdapter

class AuthorDynamicAdapter(val authorEntity: AuthorEntity?) : HeaderFooterAdapter<Any, AuthorDynamicViewHolder>() {
    override fun bindItem(holder: AuthorDynamicViewHolder?, position: Int) {
        holder?.author = authorEntity
        // Items must be AuthorDynamicEntity, because this cast is unchecked and fails on any other
        // type or null.
        holder?.bind(getRawItem(position) as AuthorDynamicEntity)
        holder?.likeView?.setOnClickListener {
            dispatchViewClick(it, holder)
        }
    }

    override fun createItemViewHolder(group: ViewGroup?, i: Int): AuthorDynamicViewHolder {
        // The parent group must not be null here.
        return AuthorDynamicViewHolder(group!!.context)
    }
}
