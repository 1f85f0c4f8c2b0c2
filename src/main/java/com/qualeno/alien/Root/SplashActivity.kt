/*
 * Hosts SplashAdFragment in a FrameLayout built in code, passing the activity's intent extras on
 * as the fragment's arguments.
 */
package com.qualeno.alien.Root

import android.view.View
import android.widget.FrameLayout
import com.qualeno.alien.R
import com.qualeno.alien.widget.TimerJumpView
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.FragmentUtils
import com.qualeno.imageloader.WscnImageView

class SplashActivity : BaseActivity<Any, WeakHolder<Any>>() {

    // The views SplashActivity_ViewBinding binds (the splash ad's, now shown by SplashAdFragment).
    @JvmField var ivSplashAd: WscnImageView? = null
    @JvmField var ivJump: TimerJumpView? = null
    @JvmField var adLayout: View? = null
    @JvmField var bottomBlankView: View? = null

    private val fragment by lazy {
        SplashAdFragment()
    }

    private val contentLayout by lazy {
        FrameLayout(this).apply {
            id = R.id.content_id
        }
    }

    override fun doGetContentViewId(): Int {
        return 0
    }

    /**
     * Back presses do nothing here; the fragment closes this activity through its own finishHost
     * calls.
     */
    override fun onBackPressed() {}

    override fun getRealContentView(): View {
        return contentLayout
    }

    override fun getNavBarColor(): Int {
        return R.color.white
    }

    override fun doInitData() {
        super.doInitData()

        // The fragment reads the "from" extra from these arguments; when it equals
        // SplashLifecycleCallBack, showAd does not try a video ad.
        fragment.arguments = intent.extras

        FragmentUtils.showFragment(supportFragmentManager, contentLayout.id, fragment)
    }
}
