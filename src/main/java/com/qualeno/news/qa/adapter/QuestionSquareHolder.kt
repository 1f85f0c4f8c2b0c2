/*
 * Binds one AnsweredEntity into a question-square row. The QaItemView gets the whole entity, a
 * click opens the entity's own uri through UrlRouter with the entity parcelled under "entity", and
 * the comment and like counters are filled in.
 */
package com.qualeno.news.qa.adapter

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.news.qa.R
import com.qualeno.news.qa.model.AnsweredEntity
import com.qualeno.news.qa.widget.QaItemView

/**
 * 问答广场列视图 holder
 */

class QuestionSquareHolder : BaseRecycleViewHolder<AnsweredEntity> {
    constructor(context: Context?) : super(context)

    override fun getLayoutId(): Int {
        return R.layout.qa_recycler_item_square
    }

    override fun bindData(entity: AnsweredEntity?) {
        itemView.findViewById<QaItemView>(R.id.qaItemView).setData(entity)
        // Set again on every bind so the listener captures the entity now shown, and a recycled
        // row does not open its previous item.
        itemView.setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable("entity", entity)
            UrlRouter.open(entity?.uri, context, bundle)
        }
        // For a null entity both counters keep the text they already had.
        entity?.let {
            //默认就算有0或0条也不显示
            itemView.findViewById<TextView>(R.id.commentIV).setText(if(entity.comment_count > 0) entity.comment_count.toString() else "")
            itemView.findViewById<TextView>(R.id.likeIV).setText(if(entity.like_count > 0) entity.like_count.toString() else "")
        }

    }



}
