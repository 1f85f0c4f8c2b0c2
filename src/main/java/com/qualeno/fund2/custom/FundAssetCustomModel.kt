/*
 * Loads one asset-rate record and keeps the model restorable across a Parcel. realRequestData
 * builds the request object by reflection from apiClass and apiBundle. It runs the request through
 * RpcCall inside a launched coroutine. It then writes back to value a list that holds the response
 * only when that response is a FundAssetRateEntity whose checkIsAdd() is true. The Parcel
 * constructor and writeToParcel share one field order, and CREATOR links them for the platform.
 */
package com.qualeno.fund2.custom

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LifecycleOwner
import com.qualeno.baseui.custom.CustomModelHolder as ICustomModel
import com.qualeno.fund2.model.FundAssetRateEntity
import com.qualeno.rpc.RpcRequest
import com.qualeno.rpc.coroutine.RpcCall

open class FundAssetCustomModel constructor(owner: LifecycleOwner?) :
    BaseCustomModel(owner),
    Parcelable {
    override fun realRequestData() {
        pullToRefresh = false
        apiClass?.let {
            RpcCall.launch {
                try {
                    // The request class must expose a public constructor taking a Bundle;
                    // otherwise getConstructor throws, the catch below prints the error, and value
                    // is left as it was.
                    val constructor = it.getConstructor(Bundle::class.java)
                    val instance = constructor.newInstance(apiBundle)
                    val resultObj = RpcCall.execute(owner, instance as? RpcRequest<*>)
                    val newData = resultObj.data
                    // Reuses the list already held in value when there is one, so the clear below
                    // empties that same list in place before it is assigned back.
                    val realData: ArrayList<ICustomModel> = this@FundAssetCustomModel.value ?: ArrayList()
                    check(newData == null || newData is ICustomModel) { "接口返回的数据必须要实现ICustomModel接口" }
                    realData.clear()
                    newData?.let { model ->
                        if (model is ICustomModel) {
                            // Any other ICustomModel, or a rate entity whose checkIsAdd() is
                            // false, leaves the list empty; a null response does too.
                            if (model is FundAssetRateEntity && model.checkIsAdd()) {
                                realData.add(model)
                            }
                        }
                    }
                    this@FundAssetCustomModel.value = realData
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

    }

    constructor(parcel: Parcel) : this(null) {
        uniqueIdValue = parcel.readString()
        // Reads in the order writeToParcel writes: the string, then one byte for the flag (any
        // nonzero byte means true), then the bundle.
        pullToRefresh = parcel.readByte() != 0.toByte()
        bundle = parcel.readBundle(Bundle::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uniqueIdValue)
        dest.writeByte(if (pullToRefresh) 1 else 0)
        dest.writeBundle(bundle)
    }

    override fun describeContents(): Int {
        return 0

    }


    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where the platform looks for
         * it when unparceling.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<FundAssetCustomModel> {
            override fun createFromParcel(parcel: Parcel): FundAssetCustomModel {
                return FundAssetCustomModel(parcel)
            }

            override fun newArray(size: Int): Array<FundAssetCustomModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
