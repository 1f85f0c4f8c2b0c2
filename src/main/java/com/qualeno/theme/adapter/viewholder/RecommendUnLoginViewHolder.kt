/*
 * Row that ignores its content and starts login when tapped, sharing the singleton
 * LoginClickListener with every other view that uses it.
 */
package com.qualeno.theme.adapter.viewholder

import android.content.Context
import android.os.Parcelable
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.theme.R

class RecommendUnLoginViewHolder(context: Context) : BaseRecycleViewHolder<Parcelable>(context) {
    override fun getLayoutId(): Int {
        return R.layout.theme_recycler_item_recommend_unlogin
    }

    override fun bind(content: Parcelable) {
      itemView.setOnClickListener(LoginClickListener)
    }


}
