/*
 * Fetches the commodity for a channel and reports it to the held OnCommodityChangeListener, if one
 * is still referenced.
 */
package com.qualeno.premium.main.cart

import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.api.PhysicalPayRequest
import com.qualeno.global.callback.OnCommodityChangeListener
import com.qualeno.global.model.purchased.CommodityEntity
import com.qualeno.rpc.RequestCallback

class CommodityPresenter : WeakHolder<OnCommodityChangeListener>() {

    fun fetchCommodity(channel: String?) {
        PhysicalPayRequest(object : RequestCallback<CommodityEntity> {
            override fun onSuccess(entity: CommodityEntity?, isCancel: Boolean) {
                // A successful but empty response reports 0 to onCountChanged instead of a
                // commodity; a failure, below, passes its error code to the same method.
                if (entity == null) getReference()?.onCountChanged(0)
                else getReference()?.onCommodityChanged(entity)
            }

            override fun onFailure(code: Int, error: String) {
                getReference()?.onCountChanged(code)
            }

        }, channel).execute()
    }
}
