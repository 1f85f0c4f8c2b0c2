/*
 * Copies intent extras into a VipCategoryActivity's fields when loadParameter is called with that
 * activity, and any absent key leaves its field's current value.
 */
package com.qualeno.search.ui

import com.obvilin.anotation_api.ParameterLoader

class `VipCategoryActivity$$Parameter` : ParameterLoader {
    override fun loadParameter(target: Any) {
        var activity: VipCategoryActivity = target as VipCategoryActivity
        activity.selectRouterKey = activity.intent.extras!!.getString("routerKey",activity.selectRouterKey)
        activity.selectPath = activity.intent.extras!!.getString("path",activity.selectPath)
        activity.name = activity.intent.extras!!.getString("name",activity.name)
        activity.key = activity.intent.extras!!.getString("key",activity.key)
        // The extra key "underlying_count" feeds the differently named field
        // underlying_child_count.
        activity.underlying_child_count = activity.intent.extras!!.getInt("underlying_count",activity.underlying_child_count)
    }
}
