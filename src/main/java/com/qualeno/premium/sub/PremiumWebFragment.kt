/*
 * Shows a premium page through the news-detail base using the index.html template and a presenter
 * built from the fragment's arguments; the JSON, share, share-type and login-state callbacks do
 * nothing.
 */
package com.qualeno.premium.sub

import android.view.View
import com.qualeno.newsdetail.Sub.NewsDetailBaseFragment
import com.qualeno.newsdetail.Sub.presenter.NewsDetailPresenter
import com.qualeno.newsdetail.Sub.view.NewsArticleView
import org.json.JSONObject

class PremiumWebFragment : NewsDetailBaseFragment<NewsArticleView, NewsDetailPresenter>() {

    override fun  doGetPresenter()= loadPage()

    override fun showDetailJson(jsonObject: JSONObject?) {
    }

    override fun getTemplateName() = "index.html"

    protected fun loadPage() = NewsDetailPresenter(arguments)

    override fun setOnShareClickListener(listener: View.OnClickListener) {
    }

    override fun onShareTypeClick(type: Int) {}

    override fun showLoginState(loginState: Boolean) {
    }
}
