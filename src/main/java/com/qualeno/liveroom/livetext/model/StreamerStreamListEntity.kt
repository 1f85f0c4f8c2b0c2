/*
 * List response model that fastjson fills from items and two unread counters. getResults and
 * setResults map the BaseListEntity results onto items, so a read returns that list and a write
 * replaces it.
 */
package com.qualeno.liveroom.livetext.model

import com.alibaba.fastjson.annotation.JSONField
import com.qualeno.baseui.model.BaseListEntity
import com.qualeno.global.model.RuntimeAnnotation

@RuntimeAnnotation
data class StreamerStreamListEntity (
    @JSONField(name = "items")
    var items: List<StreamerStreamEntity>? = null,
    @JSONField(name = "unread_msg_count")
    var unread_msg_count: Int? = 0,
    @JSONField(name = "unread_reply_count")
    var unread_reply_count: Int? = 0
) : BaseListEntity<StreamerStreamEntity>() {
    override fun getResults(): List<StreamerStreamEntity>? {
        return items
    }

    override fun setResults(results: MutableList<StreamerStreamEntity>?) {
        items = results
    }
}
