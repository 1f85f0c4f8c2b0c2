/*
 * Turns a purchased-article response into a new mutable item list, and serves as an RxJava map
 * step for the subscription presenter.
 */
package com.qualeno.find.Main.subscription

import com.qualeno.baseui.adapter.UniqueItem
import com.qualeno.find.Main.model.purchased.PurchasedArticleListEntity

object ArticleItemMapper : io.reactivex.functions.Function<PurchasedArticleListEntity, ArrayList<UniqueItem>> {
    override fun apply(it: PurchasedArticleListEntity): ArrayList<UniqueItem> {
        return it.toItemList()
    }

    private fun PurchasedArticleListEntity.toItemList(): ArrayList<UniqueItem> {
        val list = ArrayList<UniqueItem>()
        // A null or empty items field gives an empty list rather than null, so callers always get
        // a list.
        if (this.items != null && this.items.size > 0) {
            list.addAll(this.items)
        }
        return list
    }
}
