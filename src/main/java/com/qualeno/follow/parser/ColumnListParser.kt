/*
 * Turns a JSON response into a ColumnListEntity by reading it as a HumanThemeEntity and wrapping
 * each of its items in a new ColumnEntity.
 */
package com.qualeno.follow.parser

import com.alibaba.fastjson.JSON
import com.qualeno.follow.model.ColumnEntity
import com.qualeno.follow.model.ColumnListEntity
import com.qualeno.follow.model.HumanThemeEntity
import com.qualeno.rpc.JsonModelParser

class ColumnListParser : JsonModelParser<ColumnListEntity> {

    constructor(cls: Class<ColumnListEntity>) : super(cls)

    /**
     * The result is never null, even when the JSON fails to parse.
     */
    override fun parse(response: String): Any? {
        return parseColumnList(response)
    }

    fun parseColumnList(response: String): ColumnListEntity {
        // On a parse failure the stack trace is printed and this entity is returned with an empty
        // items list.
        var result = ColumnListEntity()
        result.items = ArrayList()
        try {
            val entity: HumanThemeEntity? = JSON.parseObject(response, HumanThemeEntity::class.java)
            // followed_count is the number of items in this response, and 0 when the body or its
            // items are null.
            result.followed_count = entity?.items?.size ?: 0
            entity?.items?.forEach {
                val columnEntity = ColumnEntity()
                columnEntity.theme = it
                result.items.add(columnEntity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
