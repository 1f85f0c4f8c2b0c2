/*
 * Loads a fund's performance trend and keeps a FundTrendCache in step with the chosen interval and
 * display type. getApiBundle adds the cached selection to the request. realRequestData fetches,
 * hands the entity to the cache, stamps selection and display type on it, and puts it in value as
 * a one-item list. updateSelelctInterval changes the cached interval and requests again.
 * updateTrendType only changes the cache, so its effect appears in the next response. cacheEntity
 * must be assigned from outside and is not parcelled.
 */
package com.qualeno.fund2.custom

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.qualeno.baseui.custom.CustomModelHolder
import com.qualeno.fund2.model.FundResultTrendEntity
import com.qualeno.fund2.model.FundTrendCache
import com.qualeno.rpc.RpcRequest
import com.qualeno.rpc.coroutine.RpcCall

/**
 * 业绩趋势
 */
class ResultTrendCustomModel : BaseCustomModel {
    constructor(owner: LifecycleOwner?) : super(owner) {}

    constructor(parcel: Parcel) : this(null) {
        uniqueIdValue = parcel.readString()
        pullToRefresh = parcel.readByte() != 0.toByte()
        bundle = parcel.readBundle(Bundle::class.java.classLoader)
    }

    /**
     * This is null after restore from a Parcel, because writeToParcel does not save it.
     */
    var cacheEntity: FundTrendCache? = null

    /**
     * For example, selectedIndex 3 with isSelectionPending true adds interval=3 and need_cut=true.
     * With no cache only the base bundle is sent.
     */
    override fun getApiBundle(): Bundle {
        val bundle = super.getApiBundle()
        if (null != cacheEntity) {
            bundle.putInt("interval", cacheEntity!!.selectedIndex)
            bundle.putBoolean("need_cut", cacheEntity!!.isSelectionPending)
        }
        return bundle
    }

    override fun realRequestData() {
        pullToRefresh = false
        val requestClass = apiClass
        if (requestClass != null) {
            RpcCall.execute {
                try {
                    // 通过接口类的 Bundle 构造函数创建请求
                    val request = requestClass.getConstructor(Bundle::class.java).newInstance(apiBundle) as? RpcRequest<*>
                    val rpcResult = RpcCall.fetch(owner, request)
                    val obj = rpcResult.data()
                    check(obj == null || obj is CustomModelHolder) { "接口返回的数据必须要实现ICustomModel接口" }
                    val list = value ?: ArrayList()
                    list.clear()
                    if (obj != null) {
                        val entity = obj as? FundResultTrendEntity
                        if (entity != null) {
                            // The cache receives the entity before selectIndex is read back from
                            // it. With no cache, selectIndex is 0 and fundTrendType is 1.
                            cacheEntity?.cacheEntity(entity)
                            entity.selectIndex = cacheEntity?.findSelectedPosition() ?: 0
                            entity.fundTrendType = cacheEntity?.displayIndex ?: 1
                        }
                        // Any CustomModelHolder is added, even one that is not a
                        // FundResultTrendEntity; the check above guarantees that this cast
                        // succeeds.
                        list.add(obj as CustomModelHolder)
                    }
                    Log.i("trendView", "success")
                    value = list
                } catch (e: Exception) {
                    Log.i("trendView", "exception : " + e.message)
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * index is a position in intervals, and the value stored there becomes selectedIndex. For
     * example, if intervals[2] holds 12, then "interval" is sent as 12. An out-of-range index
     * throws before any request is made.
     */
    fun updateSelelctInterval(index: Int) {
        if (cacheEntity != null) {
            val value = cacheEntity!!.intervals[index]
            cacheEntity!!.selectedIndex = value.toInt()
            realRequestData()
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uniqueIdValue)
        parcel.writeByte(if (pullToRefresh) 1.toByte() else 0.toByte())
        parcel.writeBundle(bundle)
    }

    /**
     * No request is made here; the new type is applied to the entity returned by the next
     * realRequestData.
     */
    fun updateTrendType(trendType: Int) {
        cacheEntity?.displayIndex = trendType
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResultTrendCustomModel> {
        override fun createFromParcel(parcel: Parcel): ResultTrendCustomModel {

            return ResultTrendCustomModel(parcel)
        }

        override fun newArray(size: Int): Array<ResultTrendCustomModel?> {
            return arrayOfNulls(size)
        }
    }

}
