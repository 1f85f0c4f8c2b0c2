/*
 * Shows a titled horizontal list of privilege items: each bind sets the title, installs a fresh
 * horizontal RVLinearLayoutManager and a new MemberPrivilegeAdapter, and feeds it content.items.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.RVLinearLayoutManager
import com.qualeno.member.R
import com.qualeno.member.adapter.MemberPrivilegeAdapter
import com.qualeno.member.model.MemberPrivilegeListEntity

class MemberPrivilegeRightsViewHolder(context: Context) : BaseRecycleViewHolder<MemberPrivilegeListEntity>(context) {


    override fun bind(content: MemberPrivilegeListEntity) {

        itemView.findViewById<TextView>(R.id.memberRightsTry).text = content.resourceTitle
        // The manager is attached before the adapter, and both are replaced on every bind, so a
        // recycled row does not keep the previous adapter or its scroll position.
        itemView.findViewById<RecyclerView>(R.id.memberRightsTryList).layoutManager = RVLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val adapter = MemberPrivilegeAdapter()
        itemView.findViewById<RecyclerView>(R.id.memberRightsTryList).adapter = adapter
        adapter.setData(content.items)
        itemView.findViewById<RecyclerView>(R.id.memberRightsTryList).visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return R.layout.member_recycler_item_privilege_rights

    }
}
