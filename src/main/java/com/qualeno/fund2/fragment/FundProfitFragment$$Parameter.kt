/*
 * Copies the "nid" argument into FundProfitFragment.fundKey, keeping the current value when the
 * key is absent.
 */
package com.qualeno.fund2.fragment

import com.obvilin.anotation_api.ParameterLoader

/**
 * 从 arguments 中读取页面参数
 */
class `FundProfitFragment$$Parameter` : ParameterLoader {
    override fun loadParameter(target: Any) {
        val fragment = target as FundProfitFragment
        fragment.fundKey = fragment.arguments!!.getString("nid",fragment.fundKey)

    }
}
