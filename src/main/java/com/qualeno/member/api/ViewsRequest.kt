/*
 * Requests the member home views, with an optional view mode added to the URL, and parses the
 * reply with MemberHomeParser.
 */
package com.qualeno.member.api

import android.text.TextUtils
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.member.model.MemberHomeResult
import com.qualeno.rpc.ParamRequest

class ViewsRequest(val view_mode: String? = "") : ParamRequest<MemberHomeResult>() {

    override fun getUrl(): String {
        // view_mode goes straight into the URL query, while accept is sent as a parameter. A null
        // or empty mode gives the bare path; "pro" gives "apiv1/vipv3/views?view_mode=pro".
        return "apiv1/vipv3/views" + if (!TextUtils.isEmpty(view_mode)) "?view_mode=$view_mode" else ""
    }

    override fun getRequestParams(): MutableMap<String, String> {
        val map = HashMap<String, String>()
        // These are the section types sent as accept; a new map is built on each call.
        val types = "today-recommend,analysis,document,report,master-system-course,master-quality-course,subscribe-update,advanced-reading"
        map.put("accept", types)
        return map
    }

    override fun getParser(): BulletinParserResult {
        return MemberHomeParser()
    }
}
