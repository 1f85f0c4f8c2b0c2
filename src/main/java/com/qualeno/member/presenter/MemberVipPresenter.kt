package com.qualeno.member.presenter

import android.os.Bundle
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.member.api.VipViewsRequest
import com.qualeno.member.model.shit.BaseGroupEntity
import com.qualeno.member.view2.MemberVipView
import com.qualeno.rpc.RequestCallback

/**
 * The gold tab's featured list (MemberVipFragment): the VIP views asked with the fragment's
 * arguments, which come whole in one answer (as MemberDataPresenter loads them).
 */
class MemberVipPresenter(private val arguments: Bundle?) : WeakHolder<MemberVipView>() {

    fun loadData(isRefresh: Boolean) {
        val bundle = Bundle().apply { arguments?.let { putAll(it) } }
        VipViewsRequest(bundle, object : RequestCallback<ArrayList<BaseGroupEntity>> {
            override fun onSuccess(data: ArrayList<BaseGroupEntity>?, isFirstPage: Boolean) {
                getReference()?.setData(data, false)
                getReference()?.isListFinish(true)
            }

            override fun onError(code: Int, message: String?) {
                getReference()?.onResponseError(code)
            }
        }).send()
    }
}
