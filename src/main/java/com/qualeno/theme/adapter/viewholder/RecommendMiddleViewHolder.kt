/*
 * Shows a MiddleEntity's title in a recycler row and makes the whole row open that entity's url
 * when clicked.
 */
package com.qualeno.theme.adapter.viewholder

import android.content.Context
import android.os.Parcelable
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.global.model.MiddleEntity
import com.qualeno.theme.R
import kotlinx.android.synthetic.main.theme_recycler_item_recommend_middle.view.*

class RecommendMiddleViewHolder(context:Context): BaseRecycleViewHolder<Parcelable>(context){

    override fun getLayoutId(): Int {
       return R.layout.theme_recycler_item_recommend_middle
    }

    override fun bind(content: Parcelable) {
        // The adapter must pass a MiddleEntity here; each bind installs a new ClickListener, so a
        // recycled row opens the url of the entity it now shows.
        val entity= content as MiddleEntity
        itemView.titleTv.text=entity.title
        itemView.setOnClickListener(ClickListener(entity))
    }
}
