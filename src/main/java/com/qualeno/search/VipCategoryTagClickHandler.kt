/*
 * Opens the VIP category fragment named by the "routerKey" extra. The action route is first mapped
 * to VipCategoryActivity carrying a model that points at that fragment, and only then is the
 * fragment URL opened with the same extras.
 */
package com.qualeno.search

import android.util.Log
import com.pelviza.router.Router
import com.pelviza.router.RouterCallback
import com.pelviza.router.RouterContext
import com.pelviza.router.model.FragmentRouterModel
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.AppInitHelper
import com.qualeno.search.ui.VipCategoryActivity

class VipCategoryTagClickHandler : RouterCallback {
    override fun run(routerContext: RouterContext) {
        val context = routerContext.context ?: return
        // With no extra the key is null and the URL ends in the text "null".
        val routerKey = routerContext.extras?.getString("routerKey")

        val model = FragmentRouterModel.Builder()
            .nextFragmentRouter("wscn://qualeno.com/search/vip/category/fragment/${routerKey}")
            .build()

        Router.map(
            "wscn://qualeno.com/search/vip/category/action",
            VipCategoryActivity::class.java,
            model
        )
        // Logs true when the fragment route cannot be resolved.
        Log.i("TagRouter", (UrlRouter.findRoute(model.fragmentRouterUrl, routerContext.context) == null).toString())
        AppInitHelper.init()
        UrlRouter.openUrl(
            "wscn://qualeno.com/search/vip/category/fragment/${routerKey}",
            context,
            routerContext.extras
        )
    }
}
