/*
 * Hosts a NewsFragment in R.id.container, giving it the launching intent's extras as its
 * arguments, and shows the extras' "title" string on the title bar.
 */
package com.qualeno.newsmain.Main

import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.helper.utils.FragmentUtils
import com.qualeno.newsmain.R
import com.qualeno.newsmain.Sub.NewsFragment

class NewsCustomActivity :BaseActivity<Any,WeakHolder<Any>>() {
    override fun doGetContentViewId() = R.layout.news_activity_custom

    override fun doInitData() {
        super.doInitData()
        val args = intent.extras
        val fragment = NewsFragment()
        fragment.arguments = args
        FragmentUtils.replaceFragment(supportFragmentManager,R.id.container,fragment)
        val titleBar = findViewById<TitleBar>(R.id.titlebar)
        // args must be non-null, so launching without extras throws here, after replaceFragment
        // has already been called.
        titleBar.setTitle(args!!.getString("title"))
    }

}
