/*
 * Sticky header holder for the composite search list; it shows the channel of a SearchHeaderInfo
 * as the section title.
 */
package com.qualeno.search.holder

import android.content.Context
import android.os.Parcelable
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.callback.SearchHeaderInfo
import com.qualeno.search.R

class CompositStickyHeaderViewHolder (context: Context?) : BaseRecycleViewHolder<Parcelable>(context) {

    override fun getLayoutId(): Int {
        return R.layout.search_item_composite_header
    }

    override fun bind(parcelable: Parcelable?) {
        parcelable?.run {
            // For a null value or any other Parcelable type, the title keeps whatever text it had.
            if (this is SearchHeaderInfo){
                val title=itemView.findViewById<CustomTextView>(R.id.title)
                title.text=channel
            }
        }

    }


}
