/*
 * Live variant of the detail screen: `LiveNewsDetailFragment` is the detail page, and "live" is
 * the type passed to the rating page.
 */
package com.qualeno.newsdetail.Main

import com.qualeno.baseui.base.WeakHolder
import com.qualeno.newsdetail.Sub.LiveNewsDetailFragment
import com.qualeno.newsdetail.Sub.NewsDetailBaseFragment

class NewsLiveDetailActivityNew : NewsDetailBaseActivity<Any, WeakHolder<Any>>() {
    override fun createDetailFragment(): NewsDetailBaseFragment<*, *> {
        return LiveNewsDetailFragment()
    }

    override fun getArticleType(): String {
        return "live"
    }
}
