/*
 * Requests the discount information for a chosen spec of a physical commodity and shows it on the
 * held CommodityDetailTopView once the response arrives on the main thread.
 */
package com.qualeno.premium.main.cart

import android.os.Bundle
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.model.purchased.CommodityEntity
import com.qualeno.global.model.purchased.SpecsEntity
import com.qualeno.premium.main.model.ActivityDiscountInfoEntity
import com.qualeno.premium.main.request.PurchaseRequest
import com.qualeno.premium.main.widget.CommodityDetailTopView
import io.reactivex.android.schedulers.AndroidSchedulers

class VipPresenter : WeakHolder<CommodityDetailTopView>() {

    fun loadDiscount(spec: SpecsEntity?, commodity: CommodityEntity?) {
        // Nothing is requested unless both the spec and the commodity are given.
        if (spec == null || commodity == null) return
        val bundle = Bundle()
        bundle.putString("product_type", "physical")
        bundle.putString("spec_id", spec.id)
        bundle.putString("commodity_id", commodity.id.toString())
        // Errors reach the empty error handler passed to subscribe, so a failed request shows
        // nothing.
        PurchaseRequest(bundle)
            .observable()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { onDiscountLoaded(it) }
            .subscribe({ }, { })
    }

    /** The chosen spec's discounts, as the commodity's top view asks for them. */
    fun updateSpec(spec: SpecsEntity?, commodity: CommodityEntity?) = loadDiscount(spec, commodity)

    /**
     * When the view reference is gone, a late response is dropped here.
     */
    private fun onDiscountLoaded(it: ActivityDiscountInfoEntity) {
        getReference()?.showVipInfo(it)
    }
}
