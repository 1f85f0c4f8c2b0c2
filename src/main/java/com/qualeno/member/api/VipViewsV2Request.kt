/*
 * Requests the v2 VIP views with no bundle. MemberResourceParser parses the reply into a list of
 * BaseGroupEntity.
 */
package com.qualeno.member.api

import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.member.model.shit.BaseGroupEntity
import com.qualeno.rpc.ParamRequest

class VipViewsV2Request() : ParamRequest<ArrayList<BaseGroupEntity>>() {
    override fun params(): MutableMap<String, String> {
        // This fixed accept list is the only param, so it decides which section kinds the server
        // is asked for.
        return mutableMapOf("accept" to "today-recommend,analysis,document,report,master-system-course,master-quality-course,subscribe-update,advanced-reading")
    }

    override fun parser(): BulletinParserResult = MemberResourceParser()

    override fun path(): String = "apiv1/vipv2/views"
}
