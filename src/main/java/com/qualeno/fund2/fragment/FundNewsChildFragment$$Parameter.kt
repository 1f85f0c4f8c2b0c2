/*
 * Copies the "nid" and "type" arguments into a FundNewsChildFragment's fundKey and type, keeping
 * each field's current value when its key is absent.
 */
package com.qualeno.fund2.fragment

import com.obvilin.anotation_api.ParameterLoader

/**
 * 从 arguments 中读取页面参数
 */
class `FundNewsChildFragment$$Parameter` : ParameterLoader {
    override fun loadParameter(target: Any) {
        val fragment = target as FundNewsChildFragment
        fragment.fundKey = fragment.arguments!!.getString("nid",fragment.fundKey)
        fragment.type = fragment.arguments!!.getString("type",fragment.type)

    }
}
