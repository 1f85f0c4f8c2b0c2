/*
 * Loads an ad and the coupon list for an order, stores each in a field as its request emits, then
 * hands both fields to the weakly held SelectCallback. loadPurchaseInfo clears the two fields and
 * runs both requests through RxUtils.combine on the io scheduler. It reports on the main thread.
 * On error the callback still gets whatever was filled before the failure, and anything not filled
 * arrives as null.
 */
package com.qualeno.premium.sub.channel2

import com.alibaba.fastjson.JSON
import com.qualeno.advertisement.model.ad.AdListEntity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.api.PathRequest
import com.qualeno.helper.utils.executor.SchedulerProvider as RxUtils
import com.qualeno.order.model.coupon.CouponListEntity
import com.qualeno.premium.sub.api.PaidAdRequest
import com.qualeno.premium.sub.anchor.SelectCallback
import com.qualeno.premium.sub.model.UnpaidPremiumAdsEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 请求广告和优惠券数据
 */
class PurchaseInfoPresenter: WeakHolder<SelectCallback>(){
    private var coupons: CouponListEntity? = null
    private var adEntity: UnpaidPremiumAdsEntity? = null

    fun loadPurchaseInfo(orderNo: String?) {
        // Cleared first so a new call never reports values left over from an earlier call.
        coupons = null
        adEntity = null

        RxUtils.combine(requestAd(), requestCoupons(orderNo))
                .subscribeOn(RxUtils.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    getReference()?.onAdSelected(adEntity)
                    getReference()?.onCouponSelected(coupons)
                }
                .doOnError { e ->
                    e.printStackTrace()
                    getReference()?.onAdSelected(adEntity)
                    getReference()?.onCouponSelected(coupons)
                }
                .subscribe({ }, { })
    }

    private fun requestAd(): Observable<AdListEntity> {
        return PaidAdRequest(null)
                .rxRequest()
                .doOnNext { adListEntity ->
                    if (adListEntity?.getFirstAdEntity() != null) {
                        // Left null when the list has no first ad, so the callback then receives
                        // null for the ad.
                        adEntity = UnpaidPremiumAdsEntity(adListEntity)
                    }
                }
    }

    private fun requestCoupons(orderNo: String?): Observable<String> {
        return PathRequest("store/coupon/purchase/vip/coupons?order_no=$orderNo")
                .rxRequest()
                .doOnNext { s ->
                    coupons = JSON.parseObject<CouponListEntity>(s, CouponListEntity::class.java)
                }

    }
}
