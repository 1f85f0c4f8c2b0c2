/*
 * A divider row for comment lists that only inflates its layout and ignores the bound comment
 * model.
 */
package com.qualeno.interactive.adapter.holder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.global.model.comment.ICommentModel
import com.qualeno.interactive.R

class IntDiscusstionGapLineViewHolder(ctx: Context) : BaseRecycleViewHolder<ICommentModel>(ctx) {
    /**
     * This is empty on purpose, because the row has no data-driven content.
     */
    override fun bind(model: ICommentModel?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.interactive_recycler_item_discussion_gap_line
    }

}
