/*
 * Embeds a MemberVipTabFragment in club mode and hides the shared layout's title bar and divider.
 */
package com.qualeno.member.activity

import android.os.Bundle
import android.view.View
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.helper.utils.FragmentUtils
import com.qualeno.member.R
import com.qualeno.member.fragment.MemberVipTabFragment

class MemberTabClubActivity : BaseActivity<Any, WeakHolder<Any>>() {
    /**
     * The fragment is created with the activity, and its arguments are set before it is added.
     */
    private val clubFragment = MemberVipTabFragment()
    override fun doInitSubViews(view: View?) {
        setStatusBarTranslucentCompat()

        val bundle = Bundle()
        // "page_club_type" set to true is the only argument passed to the fragment.
        bundle.putBoolean("page_club_type", true)
        clubFragment.arguments = bundle
        FragmentUtils.addFragment(supportFragmentManager, R.id.fragment_content, clubFragment)

        findViewById<TitleBar>(R.id.titleBar).visibility = View.GONE
        findViewById<View>(R.id.divider).visibility = View.GONE
    }

    override fun doGetContentViewId() = R.layout.base_activity_title_fragment
}
