/*
 * Points at the user's paid list endpoint and decodes the reply into a list of
 * PurchasedTabSubEntity with a PurchasedTabParser. Unlike the other requests here, it takes no
 * callback or bundle.
 */
package com.qualeno.find.Main.api

import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.find.Main.model.PurchasedTabSubEntity
import com.qualeno.find.Main.parser.PurchasedTabParser
import com.qualeno.rpc.ParamRequest

class PaidListRequest : ParamRequest<List<PurchasedTabSubEntity>>() {

    override fun parser(): BulletinParserResult {
        return newParser()
    }

    fun newParser(): PurchasedTabParser {
        return PurchasedTabParser()
    }

    override fun path(): String {
        return "apiv1/premiumv2/user/paid/list"
    }
}
