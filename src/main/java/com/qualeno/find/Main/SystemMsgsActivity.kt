/*
 * System-messages screen that reuses the push-history layout: doInitData hides the tab strip, sets
 * the title from a string resource, and shows a single SystemMsgsFragment in the view pager.
 */
package com.qualeno.find.Main

import android.view.View

import androidx.fragment.app.Fragment

import com.qualeno.baseui.adapter.BaseFragmentAdapter
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.BasePresenter
import com.qualeno.find.Main.fragment.SystemMsgsFragment
import com.qualeno.find.R
import com.qualeno.helper.utils.ResourceUtils

import kotlinx.android.synthetic.main.find_activity_history_push.*

class SystemMsgsActivity : BaseActivity<kotlin.Any, BasePresenter<kotlin.Any>>() {
    override fun doGetContentViewId(): Int {
        return R.layout.find_activity_history_push
    }

    override fun doInitData() {
        super.doInitData()
        // There is only one page, so the tabs are hidden and configData is given no title list.
        tabLayout.visibility = View.GONE
        titlebar.setTitle(ResourceUtils.getString(R.string.find_system_msgs))

        val adapter = BaseFragmentAdapter<Fragment>(supportFragmentManager)
        viewPager.setAdapter(adapter)
        adapter.configData(arrayListOf<Fragment>(SystemMsgsFragment()))

    }
}
