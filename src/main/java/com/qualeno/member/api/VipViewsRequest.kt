/*
 * Requests the same VIP views path as VipTypeRequest, sending the bundle entries as params. It
 * parses with MemberResourceParser into a list of BaseGroupEntity for the listener.
 */
package com.qualeno.member.api

import android.os.Bundle
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.member.model.shit.BaseGroupEntity
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class VipViewsRequest(bundle: Bundle, listener: RequestCallback<ArrayList<BaseGroupEntity>>) :
    ParamRequest<ArrayList<BaseGroupEntity>>(listener, bundle) {
    override fun params(): MutableMap<String, String> {
        return hashMapFromBundle()
    }

    override fun parser(): BulletinParserResult = MemberResourceParser()

    override fun path(): String = "apiv1/vipv4/views"
}
