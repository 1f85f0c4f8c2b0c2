/*
 * Loads the fund's top category data and exposes it as a list with at most one item.
 * realRequestData builds the request by reflection from apiClass's Bundle constructor with
 * apiBundle, fetches it for owner, and refills value. A FundTopCategoryEntity is kept only when it
 * has items. Only uniqueIdValue, pullToRefresh and bundle survive parcelling.
 */
package com.qualeno.fund2.custom

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LifecycleOwner
import com.qualeno.baseui.custom.CustomModelHolder
import com.qualeno.fund2.model.FundTopCategoryEntity
import com.qualeno.rpc.RpcRequest
import com.qualeno.rpc.coroutine.RpcCall

/**
 * 基金顶部分类
 */
class TopCategoryCustomModel : BaseCustomModel {
    constructor(owner: LifecycleOwner?) : super(owner) {}

    constructor(parcel: Parcel) : this(null) {
        uniqueIdValue = parcel.readString()
        pullToRefresh = parcel.readByte() != 0.toByte()
        bundle = parcel.readBundle(Bundle::class.java.classLoader)
    }

    override fun realRequestData() {
        pullToRefresh = false
        val requestClass = apiClass
        // A null apiClass skips the request and leaves value unchanged.
        if (requestClass != null) {
            RpcCall.execute {
                try {
                    // 通过接口类的 Bundle 构造函数创建请求
                    val request = requestClass.getConstructor(Bundle::class.java).newInstance(apiBundle) as? RpcRequest<*>
                    val rpcResult = RpcCall.fetch(owner, request)
                    val obj = rpcResult.data()
                    check(obj == null || obj is CustomModelHolder) { "接口返回的数据必须要实现ICustomModel接口" }
                    // The same list instance is cleared and reused. Exceptions are printed and
                    // leave value untouched.
                    val list = value ?: ArrayList()
                    list.clear()
                    if (obj != null) {
                        val entity = obj as? FundTopCategoryEntity
                        // A null items or an items of size 0 yields an empty list. Any other
                        // CustomModelHolder type also yields an empty list.
                        if (entity != null && entity.items != null && entity.items.size > 0) {
                            list.add(entity)
                        }
                    }
                    value = list
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The field order must match the reads in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uniqueIdValue)
        parcel.writeByte(if (pullToRefresh) 1.toByte() else 0.toByte())
        parcel.writeBundle(bundle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopCategoryCustomModel> {
        override fun createFromParcel(parcel: Parcel): TopCategoryCustomModel {
            return TopCategoryCustomModel(parcel)
        }

        override fun newArray(size: Int): Array<TopCategoryCustomModel?> {
            return arrayOfNulls(size)
        }
    }
}
