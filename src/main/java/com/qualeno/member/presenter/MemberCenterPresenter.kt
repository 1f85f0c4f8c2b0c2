/*
 * Drives a member-centre screen from a Bundle holding a member info list and an optional requested
 * VIP type. The constructor reorders the VIP entries around the user's current VIP and picks the
 * starting page. loadData runs per-VIP product requests, an ad request and a rights request
 * together; each stores its result in this presenter's fields. Only when the combined stream
 * completes are those fields pushed to the view from getReference(), which may be null. The order
 * and level-up methods each send a single request and report back through the same view.
 */
package com.qualeno.member.presenter

import android.os.Bundle
import android.text.TextUtils
import com.qualeno.advertisement.model.ad.AdEntity
import com.qualeno.advertisement.model.ad.AdListEntity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.member.api.AdListRequest
import com.qualeno.member.api.CartRequest
import com.qualeno.member.api.MemberRightsRequest
import com.qualeno.member.api.VipLevelUpRequest
import com.qualeno.member.model.MemberCardEntity
import com.qualeno.member.model.MemberCartEntity
import com.qualeno.member.model.MemberInfoEntity
import com.qualeno.member.model.MemberInfoListEntity
import com.qualeno.member.model.MemberRightsListEntity
import com.qualeno.member.model.MemberVipUpEntity
import com.qualeno.member.model.VipType
import com.qualeno.member.view2.MemberView
import com.qualeno.order.api.EntrustPayApi
import com.qualeno.order.api.OrderProductsRequest
import com.qualeno.order.model.OrderProductEntity
import com.qualeno.order.model.ReusableContactEntity
import com.qualeno.order.model.confirmorder.ConfirmOrderEntity
import com.qualeno.order.model.confirmorder.PremiumCartOrderEntity
import com.qualeno.rpc.RequestCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

open class MemberCenterPresenter(bundle: Bundle?) : WeakHolder<MemberView>() {

    private lateinit var infoEntity: MemberInfoListEntity
    /**
     * Index into the merged vip_infos list; stays 0 when no entry matches the requested type.
     */
    private var currentVipIndex: Int = 0
    /**
     * Stays null until an ad response with a non-empty item list arrives.
     */
    private var adItems: List<AdEntity>? = null
    /**
     * Set only by the rights request's doOnNext and read in loadData's completion block; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var rightEntity: MemberRightsListEntity
    var memberCard: MemberCardEntity? = null

    init {
        // The bundle must be non-null, because the !! throws otherwise.
        infoEntity = bundle!!.getParcelable("member_infos")
        // Merging runs before the index search, so currentVipIndex points into the trimmed list.
        mergeCurrentVipInfo()
        // Falls back to the GOLD type value when member_type is absent.
        val type: String = bundle.getString("member_type", VipType.GOLD.value())
        for (i in 0 until infoEntity.vip_infos.size) {
            val entity: MemberInfoEntity = infoEntity.vip_infos[i]
            if (TextUtils.equals(type, entity.vip_type)) {
                currentVipIndex = i
                break
            }
        }

    }

    /**
     * Rebuilds vip_infos so that the entry whose type matches current_vip_info comes first,
     * because each match clears what was collected so far. For example, types [A, B, C] with
     * current type B give [B, C]. The matching entry and current_vip_info both receive the list's
     * avatar and display_name. With no current info, the list is copied unchanged.
     */
    private fun mergeCurrentVipInfo() {
        val replaceVips: MutableList<MemberInfoEntity> = mutableListOf()
        for (vip in infoEntity.vip_infos) {
            if (null != infoEntity.current_vip_info) {
                if (TextUtils.equals(vip.vip_type, infoEntity.current_vip_info.vip_type)) {
                    replaceVips.clear()
                    vip.avatar = infoEntity.avatar
                    infoEntity.current_vip_info.avatar = infoEntity.avatar
                    vip.display_name = infoEntity.display_name
                    infoEntity.current_vip_info.display_name = infoEntity.display_name
                }
            }
            replaceVips.add(vip)
        }
        infoEntity.vip_infos = replaceVips
    }


    /**
     * Throws if position is outside the merged list.
     */
    fun getVipInfo(position: Int): MemberInfoEntity = infoEntity.vip_infos[position]

    fun getVipInfos() = infoEntity.vip_infos

    fun isVip(): Boolean {
        infoEntity.current_vip_info.let {
            if (null == it) {
                return false
            }
            return it.is_vip
        }
    }

    /**
     * Whole days left, treating end_time as epoch seconds: the difference is divided by 86400 and
     * truncated toward zero. For example, 200000 seconds left gives 2, and 1.5 days past the end
     * gives -1.
     */
    fun getRemainingDays() = ((infoEntity.current_vip_info.end_time - (System.currentTimeMillis() / 1000)) / (60 * 60 * 24)).toInt()

    /**
     * Returns null when there is no current VIP info, its type is empty, or no entry shares its
     * type; after mergeCurrentVipInfo, a match is the first entry.
     */
    fun findMatchingVipInfo(): MemberInfoEntity? {
        infoEntity.current_vip_info?.let {
            if (TextUtils.isEmpty(it.vip_type)) return null
            for (vip in infoEntity.vip_infos) {
                if (TextUtils.equals(infoEntity.current_vip_info.vip_type, vip.vip_type)) {
                    return vip
                }
            }
        }
        return null
    }

    /**
     * Adds the product to the cart as an immediate virtual purchase; on success, opens order
     * confirmation for the returned cart id.
     */
    fun placeImmediateOrder(orderProductEntity: OrderProductEntity) {
        val params: Bundle = Bundle()
        params.putString("product_type", "virtual")
        params.putInt("product_id", Integer.valueOf(orderProductEntity.id))
        params.putInt("spu_id", orderProductEntity.spu_id)
        params.putBoolean("is_immediate", true)
        CartRequest(object : RequestCallback<MemberCartEntity> {
            override fun onSuccess(model: MemberCartEntity, readCache: Boolean) {
                val order = PremiumCartOrderEntity()
                order.setCartId(model.id)
                val confirmOrderEntity = ConfirmOrderEntity.Builder()
                        .setParcelable(order)
                        .setType(10)
                        .build()
                getReference()?.showConfirmOrder(confirmOrderEntity)
            }

            override fun onError(code: Int, error: String) {

            }
        }, params)
                .start()
    }


    /**
     * The view is updated only in the completion action, in the order rights, member info, ads,
     * page index. An error goes to ErrorIgnoringConsumer and ends the stream without running that
     * action, so the view receives nothing.
     */
    fun loadData() {
        SchedulerProvider.merge(SchedulerProvider.merge(buildVipRequests(), buildAdRequest()), buildRightsRequest())
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoopConsumer, ErrorIgnoringConsumer, Action {
                    getReference()?.showRights(rightEntity)
                    getReference()?.showMemberInfo(infoEntity)
                    getReference()?.showAds(adItems)
                    getReference()?.setVipIndex(currentVipIndex)
                })


    }

    /**
     * Stores the rights list and its blue_card into rightEntity and memberCard as each response
     * arrives.
     */
    private fun buildRightsRequest(): Observable<*>? {
        return MemberRightsRequest(null)
                .observable()
                .doOnNext {
                    rightEntity = it as MemberRightsListEntity

                    memberCard = rightEntity.blue_card
                }
    }

    /**
     * Combines one OrderProductsRequest per VIP entry, each writing its products onto its own
     * entry, and returns null when vip_infos is empty. The first entry uses VipProductsConsumer
     * and later ones use VipProductsAltConsumer, which behave the same.
     */
    private fun buildVipRequests(): Observable<*>? {
        var tripleSetup: Observable<*>? = null
        for (vip in infoEntity.vip_infos) {
            val request = OrderProductsRequest(null, vip.vip_id, "vip")
            tripleSetup = if (tripleSetup == null) {
                request.observable()
                        .doOnNext(VipProductsConsumer(vip))
            } else {
                SchedulerProvider.merge(tripleSetup, request.observable()
                        .doOnNext(VipProductsAltConsumer(vip)))

            }

        }
        return tripleSetup
    }

    /**
     * An empty or missing item list leaves adItems at its earlier value, so showAds may receive
     * null.
     */
    private fun buildAdRequest(): Observable<*>? {
        return AdListRequest(null)
                .observable()
                .doOnNext {
                    val entity = it as AdListEntity
                    if (null != entity && null != entity.items && !entity.items.isEmpty()) {
                        adItems = entity.items
                    }
                }
    }

    /**
     * Both outcomes call showVipUp with the product attached; on error the entity is otherwise
     * empty.
     */
    fun levelUpVip(entity: OrderProductEntity, vipType: String, spuId: Int) {
        val args: Bundle = Bundle()
        args.putString("level_up_vip_type", vipType)
        args.putString("spu_id", spuId.toString())
        args.putString("level_up_period", entity.period.toString())
        VipLevelUpRequest(object : RequestCallback<MemberVipUpEntity> {
            override fun onSuccess(model: MemberVipUpEntity, readCache: Boolean) {
                model.orderProductEntity = entity
                getReference()?.showVipUp(model)
            }

            override fun onError(code: Int, s: String?) {
                val upEntity = MemberVipUpEntity()
                upEntity.orderProductEntity = entity
                getReference()?.showVipUp(upEntity)
            }

        }, args)
                .start()
    }

    fun fetchReusableContacts(product: OrderProductEntity) {
        EntrustPayApi.requestReusableContacts(product.spu_id, product.id, ReusableContactCallback())
    }


    /**
     * Discards each item, because results are captured by the doOnNext steps.
     */
    private object NoopConsumer : Consumer<Any> {
        override fun accept(t: Any) {}
    }

    /**
     * Ignores all errors.
     */
    private object ErrorIgnoringConsumer : Consumer<Any> {
        override fun accept(error: Any) {
            // RxJava passes only Throwables to an error consumer, so the cast holds.
            ignoreError(error as Throwable)
        }

        fun ignoreError(e: Throwable) {}
    }


    /**
     * Writes the emitted list, cast unchecked, onto the MemberInfoEntity it was built for.
     */
    private class VipProductsConsumer(private val entity: MemberInfoEntity) : Consumer<Any> {
        override fun accept(t: Any) {
            @Suppress("UNCHECKED_CAST")
            applyProducts(t as List<OrderProductEntity>)
        }

        private fun applyProducts(list: List<OrderProductEntity>) {
            entity.productEntities = list
        }

    }

    private class VipProductsAltConsumer(private val entity: MemberInfoEntity) : Consumer<Any> {
        override fun accept(t: Any) {
            @Suppress("UNCHECKED_CAST")
            applyProducts(t as List<OrderProductEntity>)
        }

        private fun applyProducts(list: List<OrderProductEntity>) {
            entity.productEntities = list
        }

    }

    class ReusableContactCallback internal constructor() : RequestCallback<ReusableContactEntity> {
        override fun onError(code: Int, s: String?) {}

        override fun onSuccess(model: ReusableContactEntity?, readCache: Boolean) {}
    }
}
