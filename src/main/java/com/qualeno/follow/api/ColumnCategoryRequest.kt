/*
 * Fetches column category channels from a fixed config path and parses the response as a list of
 * ColumnChannelEntity for the given callback.
 */
package com.qualeno.follow.api

import com.qualeno.follow.model.ColumnChannelEntity
import com.qualeno.rpc.ListResponseParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

/**
 * 栏目分类频道数据
 */
class ColumnCategoryRequest(listener: RequestCallback<List<ColumnChannelEntity>>) : ParamRequest<List<ColumnChannelEntity>>(listener) {

    override fun createParser(): ListResponseParser<ColumnChannelEntity> {
        return ListResponseParser(ColumnChannelEntity::class.java)
    }

    override fun getRequestUrl(): String {
        // The config key is appended to a fixed prefix.
        return "apiv1/kvconfig/items/" + "renwuzhuanlanfenlei"
    }

}
