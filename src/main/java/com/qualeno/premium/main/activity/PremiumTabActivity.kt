/*
 * Shows a single PremiumTabFragment in the shared title-fragment layout with the title bar and
 * divider hidden. It adds the fragment during data init and removes it on destroy.
 */
package com.qualeno.premium.main.activity

import android.view.View
import com.pawegio.kandroid.visible
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.FragmentUtils
import com.qualeno.premium.R
import com.qualeno.premium.sub.PremiumTabFragment

class PremiumTabActivity : BaseActivity<Any,WeakHolder<Any>>() {
    override fun doGetContentViewId(): Int {
        return R.layout.base_activity_title_fragment
    }

    /**
     * Created together with the activity, so the same instance is added once and later removed in
     * onDestroy.
     */
    private val tabFragment = PremiumTabFragment()

    override fun doInitData() {
        super.doInitData()
        setStatusBarTranslucentCompat()
        findViewById<View>(R.id.titleBar).visible = false
        findViewById<View>(R.id.divider).visible = false
        FragmentUtils.addFragment(supportFragmentManager, R.id.fragment_content,tabFragment)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removal runs only after super.onDestroy returns.
        FragmentUtils.removeFragment(supportFragmentManager,tabFragment)
    }
}
