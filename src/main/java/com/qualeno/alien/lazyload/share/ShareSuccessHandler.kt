/*
 * Router callback that fetches the share popup and passes it to SharePopupsCallback, which may
 * then start the invoke request defined here.
 */
package com.qualeno.alien.lazyload.share

import com.pelviza.network.parser.BulletinParserResult
import com.pelviza.router.RouterCallback
import com.pelviza.router.RouterContext
import com.qualeno.alien.R
import com.qualeno.alien.model.SharePopupsEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class ShareSuccessHandler : RouterCallback {

    override fun run(context: RouterContext) {
        SharePopupsRequest(SharePopupsCallback(context)).start()
    }

    class SharePopupsRequest(listener: RequestCallback<SharePopupsEntity>) : ParamRequest<SharePopupsEntity>(listener) {
        override fun buildUrl(): String {
            // Caching is turned off as part of building the URL, before the request runs.
            setCacheEnabled(false)
            // The platform query value comes from a string resource, so it can differ between
            // resource configurations.
            return "apiv1/share_popups?platform=" + ResourceUtils.getString(R.string.app_share_platform)
        }

        override fun createParser(): BulletinParserResult {
            return JsonModelParser(SharePopupsEntity::class.java)
        }
    }

    class InvokePopupRequest(val shareId: String) : ParamRequest<String>() {
        /**
         * The share id comes from the popup that was shown and is placed in the path.
         */
        override fun buildUrl(): String {
            return "apiv1/share_popups/$shareId/invoke"
        }

        override fun requestMethod(): Int {
            return 1
        }
    }
}
