/*
 * Keeps the coupon and distribution-code choices for a confirm-order screen, requests the order
 * price again whenever one changes, and passes the results to a weakly held
 * SecondaryPaymentHandler. The constructor registers on LiveDataBus for coupon and
 * distribution-code events and builds one coupon entry per cart id from the entity's parcelable.
 * update() sends each event to one of three price requests. These share the same mutable fields
 * and roll back a changed coupon if its request fails. After a successful fetchPrice, an order
 * with a single item can trigger one coupon-code generation, and release() undoes the bus
 * registration.
 */
package com.qualeno.order.presenter

import android.os.Bundle
import android.text.TextUtils
import com.pelviza.network.ResponseException
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.order.api.ConfirmOrderPriceApi
import com.qualeno.order.api.GenCouponCodeApi
import com.qualeno.order.model.GenCouponCodeEntity
import com.qualeno.order.model.confirmorder.ConfirmOrderEntity
import com.qualeno.order.model.confirmorder.PremiumCartOrderEntity
import com.qualeno.order.model.price.CartCouponIdEntity
import com.qualeno.order.model.price.ConfirmOrderPriceEntity
import com.qualeno.order.model.price.ProductInfoEntity
import com.qualeno.order.presenter2.SecondaryPaymentHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class ConfirmOrderPresenter(entity: ConfirmOrderEntity) : WeakHolder<SecondaryPaymentHandler>(), UpdateListener {

    /**
     * Sent as global_coupon_id in every price request; it is 0 until a COUPON_CHANGED event sets
     * it, and goes back to 0 if the request applying it fails.
     */
    var globalCouponId: Int = 0
    /**
     * Every price bundle gets this same list, so a per-item change made in update() is carried
     * into the next request.
     */
    var cartCouponIds = ArrayList<CartCouponIdEntity>()
    var distributionCode = ""
    /**
     * Lets tryAutoGenerate go past its checks at most once for each presenter, however many times
     * the price loads.
     */
    var autoGenerate = true
    /**
     * Set only here from the starting code; later DISTRIBUTION_CODE_CHANGED events change
     * distributionCode but leave this flag as it is.
     */
    var hasDistributionCode: Boolean = false

    /**
     * Any error that is not a ResponseException reaches parseError as null.
     */
    private class CancelOnErrorConsumer internal constructor(private val api: ConfirmOrderPriceApi) : Consumer<Throwable> {
        fun cancelOnError(throwable: Throwable) {
            api.parseError(throwable as? ResponseException)
        }

        override fun accept(throwable: Throwable) {
            cancelOnError(throwable)
        }
    }

    init {
        LiveDataBus.getInstance().register(this, EventKeys.COUPON_CHANGED, EventKeys.DISTRIBUTION_CODE_CHANGED)
        val orderEntity = entity.getParcelable<PremiumCartOrderEntity>()
        distributionCode = ""
        if (orderEntity != null) {
            // A null or empty couponId leaves distributionCode as the empty string.
            distributionCode = if (!TextUtils.isEmpty(orderEntity.couponId)) orderEntity.couponId else ""
            // For example, cartId [12, 15] gives two entries, ids 12 and 15, each with
            // user_coupon_id 0.
            if (!orderEntity.isCartIdEmpty) {
                for (id in orderEntity.cartId) {
                    val couponId = CartCouponIdEntity()
                    couponId.user_coupon_id = 0
                    couponId.id = id
                    cartCouponIds.add(couponId)
                }
            }
        }
        hasDistributionCode = !TextUtils.isEmpty(distributionCode)
    }

    fun fetchPrice() {
        val bundle = Bundle()
        bundle.putParcelableArrayList("cart_items", cartCouponIds)
        bundle.putInt("global_coupon_id", globalCouponId)
        bundle.putString("distribution_code", distributionCode)
        val api = ConfirmOrderPriceApi(bundle)
        // Results are observed on the main thread, so the handler callbacks run on the UI thread.
        api.toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<ConfirmOrderPriceEntity> { entity ->
                            getReference()?.onPriceLoaded(entity)
                            // Auto-generation is tried only from this path; the per-item and
                            // global coupon requests do not call it.
                            tryAutoGenerate(entity)
                        },
                        CancelOnErrorConsumer(api)
                )
    }

    private fun tryAutoGenerate(entity: ConfirmOrderPriceEntity?) {
        // The checks return early unless the feature is on, the price has exactly one item, and no
        // attempt has been made yet; with two items nothing happens and autoGenerate stays true,
        // so a later fetchPrice that returns one item can still generate.
        if (!StatusBarUtils.isEnabled()) return
        if (entity == null) return
        if (entity.items == null) return
        if (entity.items.size != 1) return
        if (!autoGenerate) return
        // Cleared before the request starts, so a failed generation is not tried again.
        autoGenerate = false
        val item = entity.items[0]
        generateCouponCode(item)
    }

    private fun generateCouponCode(item: ProductInfoEntity) {
        val api = GenCouponCodeApi(item)
        api.toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(Consumer<GenCouponCodeEntity> { coupon -> getReference()?.setCoupon(coupon) })
                .doOnError(LogErrorConsumer)
                .subscribe(Consumer<GenCouponCodeEntity> { }, Consumer<Throwable> { })
    }

    override fun clear2() {
        super.clear2()
        LiveDataBus.getInstance().unregister(this)
    }

    fun release() = clear2()

    override fun update(id: Int, vararg args: Any?) {
        // args[0] is either "global_coupon_id" or a cart item id as a string, and args[1] is the
        // chosen coupon id; any other types make the casts throw.
        if (id == EventKeys.COUPON_CHANGED && args.size >= 2) {
            val dataChanged = args[0] as String
            val value = args[1] as Int
            if (TextUtils.equals("global_coupon_id", dataChanged)) {
                applyGlobalCoupon(value)
            } else {
                // Matches by the id's string form, so "15" updates the entry with id 15; if no id
                // matches, no request is sent.
                for (entity in cartCouponIds) {
                    if (TextUtils.equals(entity.id.toString(), dataChanged)) {
                        entity.user_coupon_id = value
                        fetchPriceForCartItem(dataChanged)
                        // Returns after the first match, so one event sends at most one price
                        // request.
                        return
                    }
                }
            }
        } else if (id == EventKeys.DISTRIBUTION_CODE_CHANGED && args.size > 0) {
            distributionCode = args[0] as String
            // Uses the full fetchPrice, so a code change can still lead to auto-generation if it
            // has not run yet.
            fetchPrice()
        }
    }

    /**
     * Sends the same price request as fetchPrice without auto-generation; if it fails, the item's
     * coupon goes back to 0.
     */
    private fun fetchPriceForCartItem(dataChanged: String) {
        //change price
        val bundle = Bundle()
        bundle.putParcelableArrayList("cart_items", cartCouponIds)
        bundle.putInt("global_coupon_id", globalCouponId)
        bundle.putString("distribution_code", distributionCode)
        val api = ConfirmOrderPriceApi(bundle)
        api.toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<ConfirmOrderPriceEntity> { entity -> getReference()?.onPriceLoaded(entity) },
                        Consumer<Throwable> { throwable ->
                            api.parseError(throwable as? ResponseException)
                            // The rollback sets 0, not the coupon the item had before.
                            for (entity in cartCouponIds) {
                                if (TextUtils.equals(entity.id.toString(), dataChanged)) {
                                    entity.user_coupon_id = 0
                                    break
                                }
                            }
                        }
                )
    }

    private fun applyGlobalCoupon(value: Int) {
        // Assigned before the bundle is built so the request carries the new id.
        globalCouponId = value
        val bundle = Bundle()
        bundle.putParcelableArrayList("cart_items", cartCouponIds)
        bundle.putInt("global_coupon_id", globalCouponId)
        bundle.putString("distribution_code", distributionCode)
        val api = ConfirmOrderPriceApi(bundle)
        api.toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<ConfirmOrderPriceEntity> { entity -> getReference()?.onPriceLoaded(entity) },
                        Consumer<Throwable> { throwable ->
                            api.parseError(throwable as? ResponseException)
                            globalCouponId = 0
                        }
                )
    }

    companion object {
        /**
         * Only prints the stack trace; generateCouponCode uses it for its side effect.
         */
        private object LogErrorConsumer : Consumer<Throwable> {
            fun logError(throwable: Throwable) {
                throwable.printStackTrace()
            }

            override fun accept(throwable: Throwable) {
                logError(throwable)
            }
        }
    }
}
