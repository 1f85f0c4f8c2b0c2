/*
 * Runs as a router callback. First it initializes the aliased helper. Then, if
 * MemberCenterActivity is already in the activity stack, it posts a member-centre refresh event;
 * otherwise it opens the membership URI with the router's context.
 */
package com.qualeno.member

import com.pelviza.router.RouterCallback
import com.pelviza.router.RouterContext
import com.obvilin.observer.LiveDataBus
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.AppInitHelper as RouterInitializer
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.member.activity.MemberCenterActivity

class MemberSubSuccessHandler : RouterCallback {
    override fun run(context: RouterContext) {
        // Runs on every call, before either branch.
        RouterInitializer.init()
        if (ActivityStack.getInstance().hasActivity(MemberCenterActivity::class.java)) {
            LiveDataBus.getInstance().postUpdate(EventKeys.MEMBER_CENTER_REFRESH)
        } else {
            UrlRouter.open("wscn://qualeno.com/membership", context.context)
        }
    }
}
