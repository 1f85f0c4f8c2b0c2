/*
 * Fetches VIP category banners and passes the result, which may be null, straight to a weakly held
 * VipCategoryBannerView. On failure it shows a loading-error toast, and the view is not called.
 * Each call to loadBanners or its alias fetchBanners starts a new request.
 */
package com.qualeno.search.presenter

import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.rpc.RequestCallback
import com.qualeno.search.R
import com.qualeno.search.entity.VipCategoryBannerEntity
import com.qualeno.search.request.VipCategoryBannerRequest
import com.qualeno.search.view.VipCategoryBannerView

class VipCategoryBannerPresenter : WeakHolder<VipCategoryBannerView>() {
    fun loadBanners() {
        val request = VipCategoryBannerRequest(object : RequestCallback<List<VipCategoryBannerEntity>> {
            override fun onSuccess(entities: List<VipCategoryBannerEntity>?, b: Boolean) {
                reference?.get()?.showBanners(entities)
            }

            override fun onFailure(code: Int, desc: String?) {
                ToastUtils.show(ResourceUtils.getString(R.string.base_loading_error))
            }
        })
        request.start()
    }

    fun fetchBanners() = loadBanners()

}
