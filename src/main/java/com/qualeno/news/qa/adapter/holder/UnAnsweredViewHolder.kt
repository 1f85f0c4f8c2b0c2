/*
 * Binds a question that is still waiting for an answer. bindData stores the entity in data, shows
 * its content and creation time, and picks the status text. The click listener is set once in
 * init; it reads data at click time and opens the question detail route with the entity parcelled.
 */
package com.qualeno.news.qa.adapter.holder

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.news.qa.R
import com.qualeno.news.qa.model.AnsweredEntity

class UnAnsweredViewHolder(ctx: Context?) : BaseRecycleViewHolder<AnsweredEntity>(ctx) {
    init {
        this.itemView?.let {
            it.setOnClickListener {
                val entity = data
                entity?.let {
                    val bundle = Bundle().apply {
                        putParcelable("entity", entity)
                    }
                    UrlRouter.open("wscn://qualeno.com/qa/question/detail", context, bundle)
                }
            }
        }
    }
    override fun getLayoutId(): Int {
       return R.layout.qa_recycler_item_unanswered
    }

    override fun bindData(entity: AnsweredEntity?) {
        data = entity
        this.itemView?.findViewById<TextView>(R.id.answeredQ)?.text = entity?.content ?: ""
        // A missing created_at falls back to the current time in seconds.
        this.itemView?.findViewById<TextView>(R.id.answer_time)?.text = TimeFormatter.formatTime(entity?.created_at?: System.currentTimeMillis() / 1000)
        // Only "refunded" gets its own text; any other status, including null, shows the
        // waiting-to-answer string.
        when( entity?.status) {
            "refunded" -> {
                this.itemView?.findViewById<TextView>(R.id.status)?.text = ResourceUtils.getString(R.string.qa_question_refunded)
            }
            else -> {
                this.itemView?.findViewById<TextView>(R.id.status)?.text = ResourceUtils.getString(R.string.qa_wait_to_answer)
            }
        }
    }
}
