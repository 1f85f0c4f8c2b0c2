package com.qualeno.newsdetail

import com.pelviza.router.RouterCallback
import com.pelviza.router.RouterContext
import com.qualeno.helper.utils.UrlRouter

/**
 * wscn://qualeno.com/excel (url, title): an Excel attachment of an article, shown in the web
 * screen.
 */
class ExcelHandler : RouterCallback {

    override fun run(context: RouterContext) {
        val url = context.extras?.getString("url") ?: context.params["url"] ?: return
        UrlRouter.openUrl(url, context.context, context.extras)
    }
}
