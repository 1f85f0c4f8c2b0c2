/*
 * Hosts a GoldCardFragment, passing it the launching intent's extras, and closes or reroutes when
 * it receives events on LiveDataBus. It registers for four event types in doInitData and
 * unregisters in onDestroy. Close and back events post EVENT_MEMBER_DONE and finish. Login and
 * type 6100 re-run app initialisation and reopen the membership route before finishing.
 */
package com.qualeno.member.activity

import android.os.Bundle
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.FragmentUtils
import com.qualeno.helper.utils.AppInitHelper
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.member.R
import com.qualeno.member.fragment.GoldCardFragment

class MemberCenterActivity : BaseActivity<Any, WeakHolder<Any>>(), UpdateListener {
    private var contentFragment: GoldCardFragment? = null
    override fun doInitData() {
        setStatusBarTranslucentCompat()
        checkLightStatusBar()
        super.doInitData()

        // The raw 6100 is registered alongside the EventKeys constants; update handles it in the
        // same way as login.
        LiveDataBus.getInstance().register(this,
            EventKeys.EVENT_MEMBER_CLOSE,
            EventKeys.EVENT_MEMBER_BACK, EventKeys.EVENT_MEMBER_LOGIN,
            6100)

        EventTracker.trackPage(this, "membership")
        // Missing extras fall back to an empty Bundle, because attachFragment takes a non-null Bundle.
        contentFragment = attachFragment(intent.extras ?: Bundle())

    }


    /**
     * Attaches the extras as arguments, adds the fragment into frameLayout, and returns the same
     * fragment instance.
     */
    private fun attachFragment(extras: Bundle) =
        GoldCardFragment().apply {
            arguments = extras
            FragmentUtils.addFragment(supportFragmentManager, R.id.frameLayout,
                this)
        }


    override fun doGetContentViewId() = R.layout.member_activity_center

    override fun update(type: Int, vararg values: Any?) {
        when (type) {
            EventKeys.EVENT_MEMBER_CLOSE,
            EventKeys.EVENT_MEMBER_BACK -> {
                // EVENT_MEMBER_DONE is posted before finishing, so listeners are notified while
                // this activity still exists.
                LiveDataBus.getInstance().postUpdate(EventKeys.EVENT_MEMBER_DONE)
                finish()
            }
            6100 -> {
                AppInitHelper.initApp()
                UrlRouter.open("newsapp://portal.example/membership", this)
                finish()
            }

            EventKeys.EVENT_MEMBER_LOGIN -> {
                AppInitHelper.initApp()
                UrlRouter.open("newsapp://portal.example/membership", this)
                finish()

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here keeps the bus from calling update on a destroyed activity.
        LiveDataBus.getInstance().unregister(this)
    }
}
