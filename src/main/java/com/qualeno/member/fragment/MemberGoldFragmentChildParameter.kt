/*
 * Copies the "routerKey" argument into MemberGoldFragmentChild.routerKey and keeps the current
 * value when the key is absent; it throws when arguments are missing.
 */
package com.qualeno.member.fragment

import com.obvilin.anotation_api.ParameterLoader

class `MemberGoldFragmentChild$$Parameter` : ParameterLoader {

    override fun loadParameter(t: Any) {
        val obj = t as MemberGoldFragmentChild
        obj.routerKey = obj.arguments!!.getString("routerKey", obj.routerKey)
    }
}
