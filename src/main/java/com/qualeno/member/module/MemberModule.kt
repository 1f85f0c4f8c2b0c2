package com.qualeno.member.module

import com.qualeno.member.MemberRouter

/**
 * The member module as the start-up code runs it: init loads the member URL settings from the
 * server, registerRoutes registers the member tab's fragment for its URL.
 */
object MemberModule {

    @JvmStatic
    fun init() {
        MemberRouter.loadUrlConfig()
    }

    @JvmStatic
    fun registerRoutes() {
        MemberRouter.openMemberCenter()
    }
}
