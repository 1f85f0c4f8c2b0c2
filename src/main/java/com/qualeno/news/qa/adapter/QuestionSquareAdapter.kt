/*
 * Shows every AnsweredEntity with one QuestionSquareHolder layout and ignores viewType. The
 * overrides forward to createHolder, which builds the holder from the parent's context (null when
 * the parent is null), and to bindHolder, which passes the holder the raw item at the position.
 */
package com.qualeno.news.qa.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.news.qa.model.AnsweredEntity

class QuestionSquareAdapter : HeaderFooterAdapter<AnsweredEntity, RecyclerView.ViewHolder>() {
    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent,viewType)
    }

    fun createHolder(parent: ViewGroup?, viewType: Int): QuestionSquareHolder {
        return QuestionSquareHolder(parent?.context)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as QuestionSquareHolder,position)
    }

    fun bindHolder(holder: QuestionSquareHolder?, position: Int) {
        holder?.bindData(this.getRawItem(position))
    }

}
