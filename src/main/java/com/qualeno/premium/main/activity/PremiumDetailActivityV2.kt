/*
 * Hosts a PremiumDetailFragment full-screen and passes it the launching intent's extras. It
 * rebuilds that fragment whenever a new intent arrives. Back presses go to the fragment first,
 * then restore portrait, then close the screen. It also extends the base share bundle with a
 * premium title, description and URL.
 */
package com.qualeno.premium.main.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.FragmentUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.premium.R

class PremiumDetailActivityV2 : BaseActivity<Any, WeakHolder<Any>>() {

    override fun doGetContentViewId(): Int {
        return R.layout.base_activity_title_fragment
    }

    /**
     * Holds the current content fragment. loadFragment replaces it, and the back and destroy
     * handling read it.
     */
    private var contentFragment: PremiumDetailFragment? = null

    override fun doInitData() {
        setStatusBarTranslucentCompat()
        super.doInitData()
        // The shared layout's title bar and divider are hidden so the fragment fills the screen.
        findViewById<View>(R.id.titleBar).visibility = View.GONE
        findViewById<View>(R.id.divider).visibility = View.GONE
        loadFragment(intent)
    }

    private fun loadFragment(intent: Intent?) {
        // Any previous fragment is removed before the new one is added, so only one fragment sits
        // in fragment_content.
        if (contentFragment != null) {
            if (contentFragment!!.isAdded) {
                FragmentUtils.removeFragment(supportFragmentManager, contentFragment)
            }
            contentFragment = null
        }
        contentFragment = PremiumDetailFragment()
        contentFragment?.arguments = intent?.extras
        FragmentUtils.addFragment(supportFragmentManager, R.id.fragment_content, contentFragment)
    }

    /**
     * A relaunch that reuses this activity gets a fresh fragment built from the new extras.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadFragment(intent)
    }

    override fun getShareBundle(imagePath: String?): Bundle {
        val args = super.getShareBundle(imagePath)
        // args!! throws if the base returns null. The description joins two strings with no
        // separator between them.
        args!!.putString("title", ResourceUtils.getString(R.string.premium_share_carefully))
        args.putString("desc", ResourceUtils.getString(R.string.premium_subscription_agreement) + ResourceUtils.getString(R.string.premium_terminate_service))
        args.putBoolean("isPremium", true)
        args.putBoolean("canShare",false)

        args.putString("targetUrl", "https://news.example/premium")
        return args
    }

    override fun onBackPressed() {
        if (contentFragment != null && contentFragment!!.onBackPressed()) {
            return
        }
        // When the screen is not portrait, back only forces portrait, and a second back press then
        // leaves the screen.
        if (resources.configuration.orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {

        if(contentFragment!=null){
            contentFragment!!.playMedia()
        }


        super.onDestroy()
    }

    override fun needCheckLightStatusBar(): Boolean {
        return false
    }

}
