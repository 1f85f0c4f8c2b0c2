/*
 * Builds the bind request for a login token. The JSON body is the bundle's values plus a source
 * label and the token. The response is parsed into a BindAccountEntity and sent to the given
 * callback. The path is relative, so it must be resolved against a base URL outside this file.
 */
package com.qualeno.account.main.edit

import android.os.Bundle
import android.text.TextUtils
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.account.R
import com.qualeno.account.main.entity.BindAccountEntity
import com.qualeno.account.main.entity.ShanYanResultEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.RequestCallback
import org.json.JSONObject

class BindThirdPartyRequest(
    responseListener: RequestCallback<BindAccountEntity>,
    bundle: Bundle,
    private val json: ShanYanResultEntity
) : BaseRequest<BindAccountEntity>(responseListener, bundle) {
    override fun getJsonParams(): JSONObject {
        val parameter = bundleToJson()
        // If the login_from resource is empty, the value "default" is used. The same value fills
        // both from and shanyan_from.
        var s = ResourceUtils.getString(R.string.login_from)
        if (TextUtils.isEmpty(s)) {
            s = "default"
        }
        parameter.put("from", s)
        parameter.put("shanyan_from", s)
        // The token comes from the ShanYanResultEntity passed to the constructor.
        parameter.put("ali_pns_access_token", json.token)
        return parameter
    }

    override fun getParser(): BulletinParserResult {
        return JsonModelParser(BindAccountEntity::class.java)
    }

    override fun getUrl(): String {
        return "apiv1/user/signin/alipns_bind_third_party"
    }
}
