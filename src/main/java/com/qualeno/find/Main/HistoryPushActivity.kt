/*
 * Push-history screen. After the base activity inflates find_activity_history_push, doInitSubViews
 * titles the title bar and adds a right button that routes to push settings. It then fills the
 * view pager with one tab holding the fragment that ClassFactory builds for the name
 * pushHistoryFragment, and logs a page event.
 */
package com.qualeno.find.Main

import android.view.View

import androidx.fragment.app.Fragment

import com.qualeno.baseui.adapter.BaseFragmentAdapter
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.BasePresenter
import com.qualeno.find.R
import com.qualeno.global.factory.ClassFactory
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.analytics.EventTracker
import kotlinx.android.synthetic.main.find_activity_history_push.*

class HistoryPushActivity : BaseActivity<kotlin.Any, BasePresenter<kotlin.Any>>() {
    override fun doGetContentViewId(): kotlin.Int {
        return R.layout.find_activity_history_push
    }

    override fun doInitSubViews(view: android.view.View?) {
        super.doInitSubViews(view)
        titlebar.setTitle("推送历史")

        titlebar.setRightBtn2Text("推送设置")
        titlebar.setBtn2TextSize(12)
        titlebar.setRightBtn2OnclickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                UrlRouter.open("demo://router.example/nativeapp/api/pushsetting", this@HistoryPushActivity)
            }

        })
        // Titles and fragments are paired by index, so each list holds exactly one entry.
        val tabTitle = arrayListOf<String>(ResourceUtils.getString(R.string.find_article_text))
        val fragmentList = arrayListOf<Fragment>(ClassFactory.createFragment("pushHistoryFragment"))

        val adapter = BaseFragmentAdapter<Fragment>(supportFragmentManager)
        viewPager.setAdapter(adapter)
        adapter.configData(tabTitle, fragmentList)
        // Logged on every view initialisation, after the pager is set up.
        EventTracker.onEvent(this, "me_news_pushhistory")
    }

}
