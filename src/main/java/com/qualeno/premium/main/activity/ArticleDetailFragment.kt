/*
 * Detail screen for article items: it puts a PremiumWebFragment into the shared news-detail
 * activity and reports its article type as "article".
 */
package com.qualeno.premium.main.activity

import com.qualeno.baseui.base.WeakHolder
import com.qualeno.newsdetail.Main.NewsDetailBaseActivity
import com.qualeno.newsdetail.Sub.NewsDetailBaseFragment
import com.qualeno.premium.sub.PremiumWebFragment

class ArticleDetailFragment : NewsDetailBaseActivity<Any, WeakHolder<Any>>() {

    override fun createDetailFragment(): NewsDetailBaseFragment<*, *> {
        return PremiumWebFragment()
    }

    override fun getArticleType(): String {
        return "article"
    }

}
