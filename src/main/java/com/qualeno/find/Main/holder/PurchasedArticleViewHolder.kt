/*
 * Renders one purchased article row: the bound item is cast to PurchaseArticleEntity and handed to
 * the layout's ArticleView, and a tap on the content area routes to the entity's uri.
 */
package com.qualeno.find.Main.holder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.IDifference
import com.qualeno.find.Main.model.purchased.PurchaseArticleEntity
import com.qualeno.find.R
import com.qualeno.global.widget.ArticleView
import com.qualeno.helper.utils.UrlRouter

class PurchasedArticleViewHolder(ctx: Context) : BaseRecycleViewHolder<IDifference>(ctx) {

    override fun getLayoutId(): Int = R.layout.find_recycler_item_premium_article

    override fun bind(data: IDifference?) {
        // Only PurchaseArticleEntity items may be bound here; any other IDifference fails this
        // cast.
        val b = data as PurchaseArticleEntity
        itemView.findViewById<ArticleView>(R.id.articleView).bindViewModel(b)

        contentLayout.setOnClickListener { UrlRouter.openUrl(b.uri, context) }
    }
}
