/*
 * Lists system push messages, building the query from the bundle and adding this device's stored
 * registration id. The generic JsonModelParser maps the reply straight onto SystemMsgsListEntity.
 */
package com.qualeno.find.Main.api

import android.os.Bundle
import android.text.TextUtils
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.find.Main.model.SystemMsgsListEntity
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class SystemPushListRequest(responseListener: RequestCallback<SystemMsgsListEntity>, bundle: Bundle) : ParamRequest<SystemMsgsListEntity>(responseListener, bundle) {


    override fun params(): Map<String, String> {
        val params = hashMapFromBundle()
        val regId = PreferenceUtils.get("regId", "")
        // device_token is sent only when a registration id has been stored; otherwise the query
        // holds just the bundle values.
        if (!TextUtils.isEmpty(regId)) {
            params.put("device_token", regId)
        }
        return params
    }

    override fun parser(): BulletinParserResult {
        return JsonModelParser(SystemMsgsListEntity::class.java)
    }

    override fun path(): String {
        return "apiv1/push/sys/push/list"
    }

}
