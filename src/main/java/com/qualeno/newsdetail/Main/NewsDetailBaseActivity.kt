/*
 * Base for detail screens that page between a detail fragment and an `ArticleRatingFragment` in a
 * `ScrollViewPager`. `doInitData` has the subclass supply the fragment and type, and hands the
 * fragment the title bar, theme view, note tip and pager from the layout. Both fragments get the
 * same bundle of intent extras plus a "type" entry. Back and `scrollToFirstPage` return to page 0,
 * and the pager is emptied on destroy.
 */
package com.qualeno.newsdetail.Main

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.qualeno.baseui.adapter.BaseFragmentAdapter
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.BaseFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.global.widget.ScrollViewPager
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.ArticleRatingFragment
import com.qualeno.newsdetail.Sub.NewsDetailBaseFragment
import com.qualeno.newsdetail.Sub.widget.NewsDetailThemeView

abstract class NewsDetailBaseActivity<V, T> : BaseActivity<V, WeakHolder<V>>() {
    /**
     * Assigned in `doInitData`; reading it earlier throws because it is lateinit.
     */
    lateinit var detailFragment: NewsDetailBaseFragment<*, *>
    var pagerAdapter: BaseFragmentAdapter<Fragment>? = null
    override fun doInitData() {
        setStatusBarTranslucentCompat()
        super.doInitData()
        val bundle = intent.extras ?: Bundle()
        detailFragment = createDetailFragment()
        detailFragment.titleBar = findViewById<TitleBar>(R.id.titleBar)
        detailFragment.themeView = findViewById<NewsDetailThemeView>(R.id.themeView)
        detailFragment.rightText = findViewById<TextView>(R.id.noteTagTip)
        detailFragment.viewPager = findViewById<ScrollViewPager>(R.id.viewPager)
        detailFragment.arguments = bundle
        // An empty bundle stands in when this screen is started without extras.
        bundle.putString("type", getArticleType())
        val ratedFragment = ArticleRatingFragment()
        ratedFragment.arguments = bundle
        pagerAdapter = BaseFragmentAdapter<Fragment>(supportFragmentManager)
        findViewById<ScrollViewPager>(R.id.viewPager).adapter = pagerAdapter
        pagerAdapter?.configData(arrayListOf<Fragment>(detailFragment, ratedFragment))
    }

    fun scrollToFirstPage() {
        val vp = findViewById<ScrollViewPager>(R.id.viewPager)
        if (vp.currentItem != 0) vp.setCurrentItem(0, true)
    }

    override fun doGetContentViewId(): Int = R.layout.news_detail_actitivty_main_new


    override fun onBackPressed() {
        val vp = findViewById<ScrollViewPager>(R.id.viewPager)
        // Back first returns from the rating page to the detail page; the screen closes only from
        // page 0.
        if (vp.currentItem != 0) {
            vp.setCurrentItem(0, true)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The detail fragment is what the base class gets as this screen's fragment.
     */
    override fun getFragment(): BaseFragment<*, *> {
        return detailFragment
    }

    override fun onDestroy() {
        pagerAdapter?.configData(ArrayList())
        super.onDestroy()
    }

    abstract fun createDetailFragment(): NewsDetailBaseFragment<*, *>
    abstract fun getArticleType(): String
}
