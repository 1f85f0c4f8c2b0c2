/*
 * Fetches the underlying items for a parent key and passes the result to the attached filter view,
 * if it is still held. loadUnderLying is an alias; each call starts a new request and does not
 * cancel earlier ones. On failure the view gets no callback, only a generic loading-error toast.
 */
package com.qualeno.search.presenter

import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.rpc.RequestCallback
import com.qualeno.search.R
import com.qualeno.search.entity.VipCategoryUnderlyingEntity
import com.qualeno.search.request.VipCategoryUnderlyingRequest
import com.qualeno.search.view.VipCategoryFilterContract

class VipCategoryFilterPresenter : WeakHolder<VipCategoryFilterContract>() {

    /**
     * 只加载底层
     */
    fun loadUnderLying(parent: String) = loadUnderlyingData(parent)

    fun loadUnderlyingData(parent: String) {
        VipCategoryUnderlyingRequest(object : RequestCallback<VipCategoryUnderlyingEntity> {
            override fun onSuccess(entity: VipCategoryUnderlyingEntity?, isFromCache: Boolean) {
                // isFromCache is not checked, so every success the request delivers reaches the
                // view; if the reference has been cleared, the result is dropped.
                reference?.get()?.loadUnderLyingSucc(entity)
            }

            override fun onError(code: Int, message: String?) {
                ToastUtils.showToast(ResourceUtils.getString(R.string.base_loading_error))
            }
        }, parent).start()
    }
}
