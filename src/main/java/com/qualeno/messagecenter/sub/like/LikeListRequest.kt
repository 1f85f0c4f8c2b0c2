package com.qualeno.messagecenter.sub.like

import android.os.Bundle
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.messagecenter.sub.model.like.LikeListEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class LikeListRequest(bundle: Bundle, responseListener: RequestCallback<LikeListEntity>) :
    ParamRequest<LikeListEntity>(responseListener, bundle) {
    override fun getParser(): BulletinParserResult {
        return JsonModelParser<LikeListEntity>(LikeListEntity::class.java)
    }

    override fun getParams(): Map<String, String> {
        val map = hashMapFromBundle
        map["accept"] = "article,theme,interactive_discuss"
        return map
    }

    override fun getUrl(): String {
        return "apiv1/commentv2/user/comments/liked"
    }
}
