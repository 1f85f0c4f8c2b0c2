/*
 * Drives a signed-in user's fund list. It turns the sort order and the filter choices held by
 * FundFilterViewModel into request parameters, fetches through RpcCall, and passes the list entity
 * to onSuccess along with the list already in value. realRequestData reads getApiBundle when it
 * builds the request object, so the sort and filter fields must be set before a request starts.
 * Users who are signed out get an empty list with no request made. The view model is not parceled,
 * so an instance rebuilt from a Parcel sends empty filter strings.
 */
package com.qualeno.fund2.custom

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.custom.CustomModelHolder as ICustomModel
import com.qualeno.baseui.model.BaseListEntity
import com.qualeno.fund2.filter.FundFilterViewModel
import com.qualeno.fund2.model.FundRankListEntity
import com.qualeno.rpc.RpcRequest
import com.qualeno.rpc.coroutine.RpcCall

class FundMySelectCustomModel constructor(owner: LifecycleOwner?, val viewModel: FundFilterViewModel?) :
    BaseCustomListModel<FundRankListEntity>(owner),
    Parcelable {

    /**
     * Only sent when order is non-empty.
     */
    var orderField: String? = ""
    var order: String = ""

    override fun getApiBundle(): Bundle {
        val bundle = super.getApiBundle()
        // The two sort parameters go out as a pair and only when order is non-empty; in that case
        // orderField may still be null.
        if (!TextUtils.isEmpty(order)) {
            bundle.putString("order", order)
            bundle.putString("order_field", orderField)
        }
        // Each key is followed by a comma, so keys a and b give "a,b,"; with no view model or no
        // entries, the parameter is still sent as an empty string.
        val marketStyleBuilder = StringBuilder()
        viewModel?.marketStyles()?.forEach {
            marketStyleBuilder.append(it.key)
                .append(",")
        }
        bundle.putString("market_styles", marketStyleBuilder.toString())

        val managementDatesBuilder = StringBuilder()
        viewModel?.managementDates()?.forEach {
            managementDatesBuilder.append(it.key)
                .append(",")
        }
        bundle.putString("management_dates", managementDatesBuilder.toString())

        val foundedSizesBuilder = StringBuilder()
        viewModel?.foundedSizes()?.forEach {
            foundedSizesBuilder.append(it.key)
                .append(",")
        }
        bundle.putString("founded_sizes", foundedSizesBuilder.toString())
        return bundle
    }

    /**
     * The field order here must match the Parcel constructor below; viewModel is not written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uniqueIdValue)
        parcel.writeByte(if (pullToRefresh) 1 else 0)
        parcel.writeString(order)
        parcel.writeString(orderField)
        parcel.writeBundle(getBundle())
    }

    override fun isInterceptApi(): Boolean {
        return !AccountManager.sharedInstance().isLoggedIn()
    }

    override fun realRequestData() {
        pullToRefresh = false
        apiClass?.let {
            RpcCall.launch {
                try {
                    // Login state is read when the coroutine runs; when signed out, value gets a
                    // fresh empty list and no request object is built.
                    if (isInterceptApi()) {
                        value = ArrayList()
                        return@launch
                    }
                    Log.i("list", "cursor = $cursor")
                    val constructor = it.getConstructor(Bundle::class.java)
                    val invoke = constructor.newInstance(apiBundle)
                    val resultObj = RpcCall.execute(owner, invoke as? RpcRequest<*>)
                    val newData = resultObj.data
                    val realData: ArrayList<ICustomModel> = value ?: ArrayList()
                    // A null response skips this block, and the elvis branch empties the existing
                    // list instead.
                    newData?.let { resultEntity ->
                        if (resultEntity is BaseListEntity<*>) {
                            val modelList = resultEntity.getResults()
                            if (modelList != null && modelList.size > 0) {
                                // Only the first element is checked, so an empty or null results
                                // list passes.
                                if (modelList[0] !is ICustomModel) {
                                    throw java.lang.IllegalStateException("getResult里面返回的数据结构必须要实现ICustomModel接口")
                                }
                            }
                            // The entity arrives as null when it is a list entity of some other
                            // type; how realData gets filled is left to onSuccess.
                            onSuccess(
                                resultEntity as? FundRankListEntity,
                                realData
                            )
                        } else {
                            // This and the throw above end in the catch below before realData is
                            // touched, so value keeps what it held.
                            throw java.lang.IllegalStateException("接口返回的实体类必须继承BaseListModel")
                        }

                    } ?: realData.clear()
                    value = realData
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    override fun describeContents(): Int {
        return 0

    }

    /**
     * After restore viewModel is null, so getApiBundle sends empty strings for all three filter
     * parameters.
     */
    constructor(parcel: Parcel) : this(null, null) {
        uniqueIdValue = parcel.readString()
        pullToRefresh = parcel.readByte() != 0.toByte()
        order = parcel.readString()
        orderField = parcel.readString()
        setBundle(parcel.readBundle(Bundle::class.java.classLoader))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FundMySelectCustomModel> {
            override fun createFromParcel(parcel: Parcel): FundMySelectCustomModel {
                return FundMySelectCustomModel(parcel)
            }

            override fun newArray(size: Int): Array<FundMySelectCustomModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
