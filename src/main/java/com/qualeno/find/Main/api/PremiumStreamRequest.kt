/*
 * Pages through the paid premium stream. Query values come from the bundle given at construction,
 * and PremiumContentListParser decodes the reply into items plus a next cursor.
 */
package com.qualeno.find.Main.api

import android.os.Bundle
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.find.Main.api.parser.PremiumContentListParser
import com.qualeno.find.Main.model.PremiumContentListEntity
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class PremiumStreamRequest(bundle: Bundle, listener: RequestCallback<PremiumContentListEntity>) : ParamRequest<PremiumContentListEntity>(listener, bundle) {

    override fun parser(): BulletinParserResult {
        return newParser()
    }

    fun newParser(): PremiumContentListParser {
        return PremiumContentListParser(PremiumContentListEntity::class.java)
    }

    override fun path(): String {
        return "apiv1/premiumv2/paid/stream"
    }

    override fun params(): Map<String, String>? {
        // Without a bundle, no query parameters are returned at all.
        if (bundle == null) return null
        // Absent keys fall back to defaults, so an empty bundle asks for the first page with
        // cursor "" and limit "20" of theme and topic products.
        return mutableMapOf("cursor" to bundle.getString("cursor", ""), "limit" to bundle.getString("limit", "20"),
                "accept_product" to bundle.getString("accept_product", "theme,topic"), "accept_content" to bundle.getString("accept_content", "article,live,vip-live"))
    }
}
