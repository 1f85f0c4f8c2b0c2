/*
 * Copies the "nid" argument into fundKey and falls back to the existing value when it is missing.
 * The arguments must not be null.
 */
package com.qualeno.fund2.fragment

import com.obvilin.anotation_api.ParameterLoader

open class `FundHoldFragment$$Parameter` : ParameterLoader {
    override fun loadParameter(target: Any) {
        val fragment = target as FundHoldFragment
        fragment.fundKey = fragment.arguments!!.getString("nid", fragment.fundKey)
    }
}
