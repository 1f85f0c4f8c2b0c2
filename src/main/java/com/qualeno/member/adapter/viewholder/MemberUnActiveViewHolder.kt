/*
 * Shows the number of free uses left, read from the entity's JSON data, and opens a dialog with
 * that same raw data when the count is tapped.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.member.R
import com.qualeno.member.dialog.MemberUnActiveDialog
import com.qualeno.member.model.MemberUnActiveEntity
import org.json.JSONObject

class MemberUnActiveViewHolder(context: Context): BaseRecycleViewHolder<MemberUnActiveEntity>(context){
    override fun getLayoutId(): Int {
       return R.layout.member_tab_fragment_header_unactive
    }

    override fun bind(content: MemberUnActiveEntity) {
        // A missing free_left_num key gives 0 through optInt. Data that is not valid JSON makes
        // the JSONObject constructor throw.
        JSONObject(content.data).run {
            val freeLeftNum = optInt("free_left_num")
            itemView.findViewById<TextView>(R.id.unActiveNum).setText(
                String.format(ResourceUtils.getResString(R.string.member_tab_header_free),freeLeftNum.toString())
            )
        }
        itemView.findViewById<TextView>(R.id.unActiveNum).setOnClickListener {
            // Needs the holder's context to be a FragmentActivity.
            MemberUnActiveDialog.show(mContext as FragmentActivity,content.data)
        }
    }
}
