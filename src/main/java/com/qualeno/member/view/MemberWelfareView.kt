/*
 * Inflates a layout and fills its container with one bound row view per member-rights item.
 */
package com.qualeno.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.qualeno.member.R
import com.qualeno.member.adapter.MembersRightsVAdapter
import com.qualeno.member.model.MemberRightsListEntity
import kotlinx.android.synthetic.main.member_view_welfare.view.*

class MemberWelfareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.member_view_welfare, this)
    }

    // Removes old rows first so each call replaces the content. Each item builds its own fresh
    // view holder, with no recycling. An empty list leaves the container blank.
    fun setWelfareData(listEntity: MemberRightsListEntity) {
        rightRecyclerView.removeAllViews()
        listEntity.items.forEach {
            val viewHolder = MembersRightsVAdapter.RightVViewHolder(context).apply { bindData(it) }
            rightRecyclerView.addView(viewHolder.itemView)
        }
    }
}
