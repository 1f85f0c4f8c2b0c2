/*
 * Fetches the detail-top entity for each fund code one after another inside a launched coroutine,
 * then hands the whole list, in codes order, to the callback; a null callback discards it.
 */
@file:JvmName("FundDetailLoader")

package com.qualeno.fund2.math

import android.os.Bundle
import com.qualeno.fund2.model.FundDetailTopEntity
import com.qualeno.fund2.request2.FundDetailTopApi
import com.qualeno.rpc.coroutine.execute
import com.qualeno.rpc.coroutine.launch

fun loadDetailTops(codes: List<String>, callback: DetailLoadCallback?) {
    launch {
        val detailTops = arrayListOf<FundDetailTopEntity>()
        val params = Bundle()
        codes.forEach {
            params.putString("code", it)
            val request = FundDetailTopApi(params)
            val data = execute(request).data as FundDetailTopEntity
            detailTops.add(data)
        }
        callback?.loadSuccess(detailTops)
    }
}
