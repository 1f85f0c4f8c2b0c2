/*
 * Asks the server for the review switch of this app type and sets the under-review flag in
 * StatusBarUtils from it. A failure is only logged and leaves the flag as it was.
 */
package com.qualeno.alien.mainconfig

import com.qualeno.alien.R
import com.qualeno.helper.utils.Logger
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.AppInfo
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback
import org.json.JSONObject

class UnderReviewConfigRequest : ParamRequest<String>(object : RequestCallback<String> {
    override fun onSuccess(s: String, fromCache: Boolean) {
        val o = JSONObject(s)
        Logger.e("dddd $s")
        // The flag is true when the number under "open_" plus the version name is below the
        // version code, for example 120 against code 121. A missing entry counts as 0.
        StatusBarUtils.setUnderReview(o.optInt("open_" + AppInfo.getVersionName(), 0) < AppInfo.getVersionCode())
    }

    override fun onFailure(code: Int, msg: String) {
        Logger.e("dddd $msg")
    }
}) {
    override fun getUrl(): String {
        setUseCache(false)
        return "apiv1/kvconfig/items/under_review_" + ResourceUtils.getString(R.string.app_type)
    }
}
