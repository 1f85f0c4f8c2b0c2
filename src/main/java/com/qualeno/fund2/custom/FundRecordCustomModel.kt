/*
 * Loads a single fund record and publishes it in value as a one-item list. realRequestData builds
 * the request by reflection from apiClass and apiBundle and runs it through RpcCall in a launched
 * coroutine. Before adding a FundRecordEntity, it tags the entity with the fund code read from
 * bundle. Parcel reading and writing share one field order, and the companion object serves as
 * CREATOR.
 */
package com.qualeno.fund2.custom

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LifecycleOwner
import com.qualeno.baseui.custom.CustomModelHolder as ICustomModel
import com.qualeno.fund2.model.FundRecordEntity
import com.qualeno.rpc.RpcRequest
import com.qualeno.rpc.coroutine.RpcCall

class FundRecordCustomModel constructor(owner: LifecycleOwner?) :
    BaseCustomModel(owner) {


    override fun realRequestData() {
        pullToRefresh = false
        apiClass?.let {
            RpcCall.launch {
                try {
                    val constructor = it.getConstructor(Bundle::class.java)
                    val invoke = constructor.newInstance(apiBundle)
                    val resultObj = RpcCall.execute(owner, invoke as? RpcRequest<*>)
                    val newData = resultObj.data
                    // Reuses the list already in value when present, so the clear below empties it
                    // in place before it is assigned back.
                    val realData: ArrayList<ICustomModel> = value ?: ArrayList()
                    // A non-ICustomModel response is thrown here, before the clear, and caught
                    // below, so value keeps its earlier contents.
                    check(newData == null || newData is ICustomModel) { "接口返回的数据必须要实现ICustomModel接口" }
                    realData.clear()
                    newData?.let { model ->
                        if (model is ICustomModel) {
                            if(model is FundRecordEntity){
                                // Reads the code from bundle rather than apiBundle; with no
                                // bundle, fundKey becomes null, and with no code entry it becomes
                                // an empty string.
                                model.fundKey = bundle?.getString("code", "")
                            }
                            // Any ICustomModel is added, not only record entities; a null response
                            // leaves the list empty.
                            realData.add(model)
                        }
                    }
                    value = realData
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }


    constructor(parcel: Parcel) : this(null) {
        uniqueIdValue = parcel.readString()
        pullToRefresh = parcel.readByte() != 0.toByte()
        // Reads the string, then the flag byte (nonzero means true), then the bundle, matching the
        // write order in writeToParcel.
        bundle = parcel.readBundle(Bundle::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uniqueIdValue)
        parcel.writeByte(if (pullToRefresh) 1 else 0)
        parcel.writeBundle(bundle)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which the platform
     * looks up when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<FundRecordCustomModel> {
        override fun createFromParcel(parcel: Parcel): FundRecordCustomModel {
            return FundRecordCustomModel(parcel)
        }

        override fun newArray(size: Int): Array<FundRecordCustomModel?> {
            return arrayOfNulls(size)
        }
    }

}
