/*
 * Picks and fills one of two row types for each AnsweredEntity in a header/footer list.
 * getItemType reads the item's status. The create and bind overrides forward to the public
 * createHolder and bindHolder, which build an AnsweredViewHolder or UnAnsweredViewHolder from the
 * parent's context and give it the raw item at the position.
 */
package com.qualeno.news.qa.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.news.qa.adapter.holder.AnsweredViewHolder
import com.qualeno.news.qa.adapter.holder.UnAnsweredViewHolder
import com.qualeno.news.qa.model.AnsweredEntity

class QaMultiTypeAdapter : HeaderFooterAdapter<AnsweredEntity, RecyclerView.ViewHolder>() {
    /**
     * View-type codes; createHolder treats any code other than answeredType as unanswered.
     */
    private val answeredType: Int = 1
    private val unansweredType: Int = 2

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent,viewType)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): BaseRecycleViewHolder<AnsweredEntity> {
        return if (viewType == answeredType) {
            AnsweredViewHolder(parent.context)
        } else {
            UnAnsweredViewHolder(parent.context)
        }
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as BaseRecycleViewHolder<AnsweredEntity>,position)
    }

    fun bindHolder(holder: BaseRecycleViewHolder<AnsweredEntity>, position: Int) {
        holder.bindData(this.getRawItem(position))
    }

    override fun getItemType(position: Int): Int {
        val entity = this.getRawItem(position)
        // Only the exact status "answered" picks the answered layout; any other status, or a null
        // item, gets unansweredType.
        return if (entity?.status == "answered") answeredType else unansweredType
    }
}
