/*
 * Drives a paged member list for a BaseGroupListView. refresh can look up usable coupons, then
 * fetches a header batch through VipTypeRequest and attaches the coupons to its MEMBER_INFO items;
 * loadPage then appends stream pages after it. Both share groupEntity as the running list and
 * cursor. fetchedEntity keeps the header batch so that any later first-page load puts it back
 * ahead of the stream. Every request takes its parameters from buildParams, and each view call is
 * skipped when getReference() returns null.
 */
package com.qualeno.member.presenter

import android.os.Bundle
import android.text.TextUtils
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.member.api.ContentConfigApi
import com.qualeno.member.api.MemberStreamRequest
import com.qualeno.member.api.VipTypeRequest
import com.qualeno.member.api.XgbReportListRequest
import com.qualeno.member.model.BaseGroupListEntity
import com.qualeno.member.model.ContentConfigListEntity
import com.qualeno.member.model.MemberInfoEntity
import com.qualeno.member.model.VipType
import com.qualeno.member.model.shit.ResourceType
import com.qualeno.member.model.xgb.XgbReportEntity
import com.qualeno.member.view.MemberGroupView
import com.qualeno.member.view2.BaseGroupListView
import com.qualeno.order.api.CouponSearchApi
import com.qualeno.order.model.coupon.CouponListEntity
import com.qualeno.rpc.coroutine.RpcCall

class MemberGroupPresenter(mBundle: Bundle) : WeakHolder<BaseGroupListView>() {
    private var fetchedEntity: BaseGroupListEntity? = null
    val arguments: Bundle = mBundle
    val vipType: String?
        get() = arguments.getString("vip_type")

    /**
     * Later puts overwrite earlier keys, so cursor and limit replace any same-named arguments, and
     * filter map entries can replace both; when several tag items have ids, the last one becomes
     * tag_ids.
     */
    private fun buildParams(cursor: String): Bundle {
        return Bundle().apply {
            putAll(this@MemberGroupPresenter.arguments)
            putString("cursor", cursor)
            putString("limit", groupEntity.getLimit().toString())
            filterReport?.let {
                // only_chosen is sent only when it equals 1; any other value leaves the key out.
                if (it.only_chosen == 1) {
                    putInt("only_chosen", it.only_chosen)
                }
                it.tagItems?.forEach {
                    if (it != null) {
                        if (!TextUtils.isEmpty(it.id)) {
                            val myTagIds = it.id.toString()
                            if (!TextUtils.isEmpty(myTagIds)) {
                                putString("tag_ids", myTagIds)
                            }
                        }
                        it.filter?.let {
                            if (!it.isEmpty()) {
                                for (entry in it.entries) {
                                    putString(entry.key, entry.value)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * buildParams reads this on every request, so a new report takes effect from the next refresh
     * or page onward.
     */
    var filterReport: XgbReportEntity? = null

    // The names MemberClubFragment calls these by.
    fun loadData(isRefresh: Boolean) = refresh(isRefresh)

    @JvmName("vipTypeOf")
    fun getVipType(): String? = vipType

    /** The channel's sections of this vip_type, as tabs for a MemberGroupView (MemberGroupActivity). */
    fun loadContentConfigs() {
        RpcCall.launch {
            // The cast gives null when data is null; sections reach the view only when results
            // exist and the held view is a MemberGroupView.
            val configs = RpcCall.execute(ContentConfigApi(arguments)).data as ContentConfigListEntity?
            val view = (this@MemberGroupPresenter as WeakHolder<*>).reference
            if (configs?.results != null && view is MemberGroupView) {
                view.setContentConfigs(configs.results)
            }
        }
    }

    fun setXgbReport(report: XgbReportEntity?) {
        filterReport = report
    }

    /**
     * With isRefresh false this only loads the page at the stored cursor; with true it first
     * rebuilds the header batch.
     */
    fun refresh(isRefresh: Boolean) {
        RpcCall.launch {
            if (isRefresh) {
                groupEntity.clear()
                //所有类型的会员未使用优惠券
                var couponListEntity: CouponListEntity? = null
                // Coupons are looked up only for a logged-in account, limited to usable ones of
                // this vip_type.
                if (AccountManager.getInstance().isLoggedIn) {
                    val bundle = Bundle().apply {
                        putString("status", "can_use")
                        putString("vip_type", arguments.getString("vip_type"))
                    }
                    couponListEntity = RpcCall.execute(CouponSearchApi(null, bundle)).data as CouponListEntity?
                }
                fetchedEntity = RpcCall.execute(VipTypeRequest(buildParams(groupEntity.getNextCursor()))).data as BaseGroupListEntity?
                couponListEntity?.let {
                    // Coupons are attached to every MEMBER_INFO item only when isShown is false;
                    // with no coupon list the items stay untouched.
                    if (!it.isShown) {
                        fetchedEntity?.items?.forEach {
                            if (it.getResourceType() == ResourceType.MEMBER_INFO) {
                                val memberInfo = it as MemberInfoEntity
                                memberInfo.couponList = couponListEntity
                            }
                        }
                    }
                }
                // The header batch is shown at once and the list is marked finished before any
                // stream page arrives; loadPage then appends to it.
                groupEntity.items?.clear()
                if (fetchedEntity?.items != null) {
                    groupEntity.items.addAll(fetchedEntity?.items!!)
                }
                getReference()?.setData(groupEntity.items, false)
                getReference()?.isListFinish(true)
            }

            // This runs after the header steps, so loadPage reads whatever cursor groupEntity
            // holds at that point.
            loadPage(groupEntity.getNextCursor())

        }


    }

    /**
     * refresh and loadPage both read and change this list and cursor; items starts as an empty
     * ArrayList so that clear and addAll can run on it at once.
     */
    private var groupEntity: BaseGroupListEntity = BaseGroupListEntity().apply {
        items = ArrayList()
    }

    /**
     * The cursor the next loadPage starts from; "" starts from the first page.
     */
    fun setCursor(cursor: String) {
        groupEntity.next_cursor = cursor
    }

    /**
     * For the DEHYDRATION vip_type, pages come from XgbReportListRequest; any other value, null
     * included, uses MemberStreamRequest.
     */
    fun loadPage(cursor: String) {
        RpcCall.launch {
            var bundle = buildParams(cursor)
            val response = if (!TextUtils.equals(VipType.DEHYDRATION.value, vipType)) {
                RpcCall.execute(MemberStreamRequest(null, bundle))
            } else {
                RpcCall.execute(XgbReportListRequest(bundle, null))
            }
            val entity = response.data as BaseGroupListEntity?
            if (TextUtils.isEmpty(cursor)) {
                groupEntity.items.clear()
                if (fetchedEntity?.items != null) {
                    groupEntity.items.addAll(fetchedEntity?.items!!)
                }
            }
            // A null response leaves the items and cursor as they were, but the view is still
            // notified.
            entity?.let {
                groupEntity.next_cursor = it.getNextCursor()
                groupEntity.items.addAll(it.items)
            }
            getReference()?.notifyDataRangeChange()
            // The list counts as finished once there is no next cursor.
            getReference()?.isListFinish(TextUtils.isEmpty(groupEntity.getNextCursor()))
        }
    }
}
