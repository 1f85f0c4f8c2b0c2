/*
 * Registers one route with the shared Router. A fund record URL whose last segment is the :nid
 * placeholder opens FundRecordActivity, and five fragment routes (brief, manager, hold, news and
 * profit) are passed along in that order.
 */
@file:JvmName("FundRouter")

package com.qualeno.fund2

import com.pelviza.router.Router
import com.pelviza.router.model.FragmentRouterModel
import com.qualeno.fund2.ui.FundRecordActivity

fun registerRoutes() {
    // Each FragmentRouterModel is built with only its next-fragment route set.
    Router.map(
            "wscn://qualeno.com/fund/file/:nid",
            FundRecordActivity::class.java,
            FragmentRouterModel.Builder().nextFragmentRouter("wscn://qualeno.com/fund/fragment/brief").build(),
            FragmentRouterModel.Builder().nextFragmentRouter("wscn://qualeno.com/fund/fragment/manager").build(),
            FragmentRouterModel.Builder().nextFragmentRouter("wscn://qualeno.com/fund/fragment/hold").build(),
            FragmentRouterModel.Builder().nextFragmentRouter("wscn://qualeno.com/fund/fragment/news").build(),
            FragmentRouterModel.Builder().nextFragmentRouter("wscn://qualeno.com/fund/fragment/profit").build()
    )
}
