/*
 * Posts every bundle entry as a param to the VIP level-up config path. JsonModelParser parses the
 * reply into a MemberVipUpEntity for the callback.
 */
package com.qualeno.member.api

import android.os.Bundle
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.member.model.MemberVipUpEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class VipLevelUpRequest(responseListener: RequestCallback<MemberVipUpEntity>, bundle: Bundle) :
    ParamRequest<MemberVipUpEntity>(responseListener, bundle) {
    override fun params(): Map<String, String> {
        return hashMapFromBundle()
    }

    override fun parser(): BulletinParserResult = JsonModelParser(MemberVipUpEntity::class.java)

    override fun path(): String = "apiv1/store2/vip/level_up_config"
}
