/*
 * Builds the channel-data request from a Bundle. It puts the channel id into the path, sends the
 * other Bundle values as query parameters and parses the reply with NewChannelParser.
 */
package com.qualeno.premium.sub.api

import android.os.Bundle
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.premium.sub.channel.NewChannelParser
import com.qualeno.premium.sub.model.paytab.PremiumNewChannelEntity
import com.qualeno.rpc.ParamRequest

/**
 * 栏目列表 刷新接口
 */
class ChannelDataRequest(bundle: Bundle) : ParamRequest<PremiumNewChannelEntity>(bundle) {

    override fun getParser(): BulletinParserResult {

        return createParser()
    }

    override fun getUrl(): String {
        // The id read from the Bundle is added straight onto the fixed path.
        return "apiv1/premiumv2/topics/channelsdata/" + id

    }

    override fun getParams(): Map<String, String> {
        // Each value falls back to its Bundle default when the key is missing, so every parameter
        // is always present.
        return mapOf(
                "limit" to limit,
                "channel_type" to channelType,
                "cursor" to cursor,
                "hori_entry_accept" to horiEntryAccept,
                "accept" to accept
        )
    }

    /**
     * The fields are read once, when the request is built, so later changes to the Bundle are not
     * seen.
     */
    private val cursor: String = bundle.getString("cursor", "")
    private val channelType: String = bundle.getString("channel_type", "")
    private val id: String = bundle.getString("id", "")
    /**
     * If no limit is given, five items are asked for.
     */
    private val limit: String = bundle.getString("limit", "5")
    private val horiEntryAccept: String = bundle.getString("hori_entry_accept", "")
    private val accept: String = bundle.getString("accept", "")

    override fun createParser(): NewChannelParser {
        return NewChannelParser()
    }

}
