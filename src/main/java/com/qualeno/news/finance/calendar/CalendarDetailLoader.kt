package com.qualeno.news.finance.calendar

import android.os.Bundle
import com.qualeno.news.finance.api.FinanceItemRequest
import com.qualeno.news.finance.model.CalendarIvankaEntity
import com.qualeno.news.finance.model.FinanceItemEntity
import com.qualeno.rpc.coroutine.RpcCall

// The loader its callers name, holding the loading function.
object CalendarDetailLoader {

// Loads the finance item of the entry and then publishes the entry through its LiveData.
fun loadDetail(entity: CalendarIvankaEntity?) {
    // A null entry does nothing and starts no request.
    entity?.let {
        RpcCall.launch {
            var bundle = Bundle()
            bundle.putString("key", it.calendar_key)
            bundle.putString("type", it.calendar_type)
            // The request waits inside RpcCall.launch; the entry is changed only after the call
            // returns.
            it.financeItemEntity = RpcCall.call<FinanceItemEntity>(FinanceItemRequest(bundle))
                    .data
            // Observers are notified only when the entry has a LiveData attached.
            it.liveData?.value = it
        }

    }
}
}
