/*
 * Requests one vip views list for a BaseGroupSelectView, sending a copy of the constructor Bundle
 * as parameters and passing the data or the error code to the view whenever getReference() returns
 * one.
 */
package com.qualeno.member.presenter

import android.os.Bundle
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.member.api.VipViewsRequest
import com.qualeno.member.model.shit.BaseGroupEntity
import com.qualeno.member.view2.BaseGroupSelectView
import com.qualeno.rpc.RequestCallback

class MemberDataPresenter(mBundle: Bundle?) : WeakHolder<BaseGroupSelectView>() {
    val arguments: Bundle? = mBundle

    fun refresh(isRefresh: Boolean) {
        // A null arguments gives an empty Bundle, and the stored one is never passed to the
        // request itself.
        var bundle = Bundle().apply { arguments?.let { putAll(it) } }
        VipViewsRequest(bundle, object : RequestCallback<ArrayList<BaseGroupEntity>> {
            override fun onSuccess(data: ArrayList<BaseGroupEntity>?, isFirstPage: Boolean) {
                getReference()?.setData(data, false)
                // The list is marked finished on every success, so only one page is ever shown.
                getReference()?.isListFinish(true)
            }

            override fun onError(code: Int, message: String?) {
                getReference()?.onResponseError(code)
            }
        }).send()
    }
}
