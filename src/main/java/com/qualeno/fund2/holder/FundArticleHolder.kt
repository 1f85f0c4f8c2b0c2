/*
 * Binds an article item into a clickable row. Bind fills the image, title and description views
 * and stores the item's route. The click listener, set once in init, follows the route from the
 * most recent bind and does nothing while it is empty.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.display.FundRelativeItem
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView

class FundArticleHolder(context: Context) : BaseRecycleViewHolder<Any>(context) {

    private var routerUrl: String = ""

    init {
        itemView.setOnClickListener {
            if (!TextUtils.isEmpty(routerUrl)) {
                UrlRouter.route(routerUrl, context)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fund_recycler_item_article

    override fun bind(data: Any) {
        (data as? FundRelativeItem)?.let { item ->
            val imageUrl = item.imageUrl
            ImageLoader.load(
                imageUrl,
                itemView.findViewById<WscnImageView?>(R.id.image),
                0
            )
            itemView.findViewById<TextView?>(R.id.title)?.text = item.title
            itemView.findViewById<TextView?>(R.id.desc)?.text = item.desc
            // Null becomes empty so that a recycled row bound to an item without a route stops
            // opening the previous item's target.
            this.routerUrl = item.routerUrl ?: ""
        }
    }
}
