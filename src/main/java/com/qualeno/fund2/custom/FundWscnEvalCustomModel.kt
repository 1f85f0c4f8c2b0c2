/*
 * Loads a fund's evaluation data and turns it into a display list of at most two items: the
 * evaluation entity itself, and a MarketIndicatorEntity built from the entity's three ms_index
 * objects. realRequestData builds the request by reflection from apiClass's Bundle constructor
 * with apiBundle, fetches it for owner, and refills value. The same response also pushes
 * overall_score into the topEntity given at construction. Parcelling keeps only uniqueIdValue,
 * pullToRefresh and bundle, so a restored instance has a null topEntity.
 */
package com.qualeno.fund2.custom

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LifecycleOwner
import com.qualeno.baseui.custom.CustomModelHolder
import com.qualeno.fund2.model.FundDetailTopEntity
import com.qualeno.fund2.model.FundWscnEvalEntity
import com.qualeno.rpc.RpcRequest
import com.qualeno.rpc.coroutine.RpcCall

/**
 * 基金评测
 */
open class FundWscnEvalCustomModel : BaseCustomModel, Parcelable {
    constructor(owner: LifecycleOwner?, topEntity: FundDetailTopEntity?) : super(owner) {
        this.topEntity = topEntity
    }

    constructor(parcel: Parcel) : this(null, null) {
        uniqueIdValue = parcel.readString()
        pullToRefresh = parcel.readByte() != 0.toByte()
        bundle = parcel.readBundle(Bundle::class.java.classLoader)
    }

    /**
     * Fixed at construction. It is null after restore from a Parcel, and then the score copy below
     * is skipped.
     */
    val topEntity: FundDetailTopEntity?
    override fun realRequestData() {
        pullToRefresh = false
        val requestClass = apiClass
        if (requestClass != null) {
            // When apiClass is null nothing is requested and value keeps its old contents.
            RpcCall.execute {
                try {
                    // 通过接口类的 Bundle 构造函数创建请求
                    val request = requestClass.getConstructor(Bundle::class.java)
                            .newInstance(apiBundle) as? RpcRequest<*>
                    // The as? cast gives null when the constructed object is not an RpcRequest,
                    // and that null is passed to fetch as is.
                    val rpcResult = RpcCall.fetch(owner, request)
                    val obj = rpcResult.data()
                    // Any non-null result that is not a CustomModelHolder throws here, before the
                    // list is cleared, and is swallowed by the catch below, so value is left unchanged.
                    check(obj == null || obj is CustomModelHolder) { "接口返回的数据必须要实现ICustomModel接口" }
                    // The existing list instance is cleared and refilled rather than replaced. A
                    // null response leaves it empty. Any exception from reflection or fetch is
                    // printed and leaves value as it was.
                    val list = value ?: ArrayList()
                    list.clear()
                    if (obj != null) {
                        // A CustomModelHolder that is not a FundWscnEvalEntity passes the check
                        // above but adds nothing, so value becomes an empty list.
                        val entity = obj as? FundWscnEvalEntity
                        if (entity != null) {
                            if (topEntity != null) {
                                topEntity!!.overall_score = entity.overall_score
                            }
                            // Insertion order sets the display order. With both flags true the
                            // list is [entity, indicatorEntity]; with neither it is empty.
                            if (entity.isShowRadar()) list.add(entity)
                            if (entity.isAddIndicatorEntity()) {
                                val indicatorEntity = FundWscnEvalEntity.MarketIndicatorEntity()
                                // Each ms_index object first gets the flat state and msg fields
                                // copied into it. The indicator then references those same
                                // objects, so the entity and the indicator share them.
                                entity.ms_index3y.state = entity.ms_index3y_state
                                entity.ms_index3y.msg = entity.ms_index3y_msg
                                indicatorEntity.ms_index3y = entity.ms_index3y
                                entity.ms_index5y.state = entity.ms_index5y_state
                                entity.ms_index5y.msg = entity.ms_index5y_msg
                                indicatorEntity.ms_index5y = entity.ms_index5y
                                entity.ms_index_tenure.state = entity.ms_index_tenure_state
                                entity.ms_index_tenure.msg = entity.ms_index_tenure_msg
                                indicatorEntity.ms_index_tenure = entity.ms_index_tenure
                                list.add(indicatorEntity)
                            }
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
     * The write order (string, byte, bundle) must match the read order in the Parcel constructor;
     * change both together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uniqueIdValue)
        parcel.writeByte(if (pullToRefresh) 1.toByte() else 0.toByte())
        parcel.writeBundle(bundle)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<FundWscnEvalCustomModel> {
        override fun createFromParcel(parcel: Parcel): FundWscnEvalCustomModel {
            return FundWscnEvalCustomModel(parcel)
        }

        override fun newArray(size: Int): Array<FundWscnEvalCustomModel?> {
            return arrayOfNulls(size)
        }
    }

}
