/*
 * A shared listener that opens the membership page and then records the blue_upgrade tracking
 * event.
 */
package com.qualeno.member.adapter.viewholder

import android.view.View
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.analytics.EventTracker
internal object UpgradeClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        UrlRouter.open("wscn://qualeno.com/membership",v.context)
        EventTracker.track(v.context, "blue_upgrade")
    }
}
