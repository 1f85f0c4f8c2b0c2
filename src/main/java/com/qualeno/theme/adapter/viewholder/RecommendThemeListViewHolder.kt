/*
 * Renders a titled row holding a horizontal nested list of items. The layout manager is set once
 * at construction, and each bind picks and installs a fresh adapter based on the item's resource
 * type.
 */
package com.qualeno.theme.adapter.viewholder

import android.content.Context
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.RVLinearLayoutManager
import com.qualeno.theme.R
import com.qualeno.theme.adapter.HotThemeAdapter
import com.qualeno.theme.entity.detail.ResourceThemeListEntity
import com.qualeno.theme.entity.detail.ThemeDetailEntity
import kotlinx.android.synthetic.main.theme_recycler_item_child_recycler_with_head.view.*

class RecommendThemeListViewHolder (context: Context) : BaseRecycleViewHolder<ThemeDetailEntity>(context) {
    // Set here rather than in bind, since the layout manager stays on the nested RecyclerView
    // across rebinds.
    init {
        val view=itemView.recyclerView
        view.layoutManager = RVLinearLayoutManager(this.context,LinearLayoutManager.HORIZONTAL,false)
    }
    override fun getLayoutId(): Int {
        return R.layout.theme_recycler_item_child_recycler_with_head
    }

    override fun bind(content: ThemeDetailEntity) {
        // Resource must be a ResourceThemeListEntity for either branch.
        val entity=content.Resource as ResourceThemeListEntity
        itemView.titleTv.text=entity.title
        // TextUtils.equals accepts null, so a null resource_type falls to the column adapter; only
        // the exact value recommend_themes uses HotThemeAdapter.
        if (TextUtils.equals(content.resource_type,"recommend_themes")) {
            var adapter = HotThemeAdapter()
            adapter.setData(entity.items)
            itemView.recyclerView.adapter=adapter
        }else{
            var adapter= RecommendColumnAdapter()
            adapter.setData(entity.items)
            itemView.recyclerView.adapter=adapter
        }
    }
}
