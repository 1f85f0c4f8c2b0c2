/*
 * Adapts a list of system messages to BaseListEntity; setResults stores the given list reference
 * in items and getResults returns it.
 */
package com.qualeno.find.Main.model

import com.qualeno.baseui.model.BaseListEntity

class SystemMsgsListEntity : BaseListEntity<SystemMsgsEntity>(){
    var items: MutableList<SystemMsgsEntity>?=null
    override fun setResults(results: MutableList<SystemMsgsEntity>?) {
       items=results
    }
    override fun getResults(): MutableList<SystemMsgsEntity>? {
        return items
    }
}
