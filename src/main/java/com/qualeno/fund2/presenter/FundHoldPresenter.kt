/*
 * Loads a fund's holdings grouped by report and keeps quotes for the stocks on screen refreshed.
 * loadHoldings rebuilds holdMap, keyed by report, and passes the report keys to the view as tab
 * titles. startPeriodicRefresh calls prefetchVisibleStocks on a timer, and prefetchVisibleStocks
 * sends the codes of the visible stock rows in one quote request. The timer loop runs while
 * refreshing is true, and clear2 sets it to false.
 */
package com.qualeno.fund2.presenter

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.customView.VideoCustomRecycleView
import com.qualeno.baseui.widget.preload.DataAdapter
import com.qualeno.fund2.decorator.FundHoldView
import com.qualeno.fund2.model.FundHoldEntity
import com.qualeno.fund2.model.FundHoldStockItemEntity
import com.qualeno.fund2.request.FundHoldRequest
import com.qualeno.fund2.request.FundHoldingsQuoteRequest
import com.qualeno.global.preferences.RefreshIntervalCalculator
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.rpc.coroutine.RpcCall
import kotlinx.coroutines.delay

class FundHoldPresenter : WeakHolder<FundHoldView>() {

    /**
     * Cleared on every loadHoldings response. If two entities share a report, the later one
     * replaces the earlier in the map, but the title list still gets both.
     */
    val holdMap: HashMap<String, FundHoldEntity> by lazy { hashMapOf<String, FundHoldEntity>() }

    fun loadHoldings(fundCode: String?) {
        RpcCall.launch {
            val request = FundHoldRequest(fundCode)
            val result = RpcCall.call(request)
            val list = result.data
            holdMap.clear()
            val reportList = arrayListOf<String>()
            list?.forEach { entity ->
                reportList.add(entity.report)
                entity.bonds?.forEach {
                    it.leftValue = it.firstValue
                    it.rightValue = it.secondValue
                }
                holdMap[entity.report] = entity
            }
            // A null response list still clears the map and shows an empty title list.
            view?.showTabTitles(reportList)
        }
    }


    fun prefetchVisibleStocks(recyclerView: RecyclerView?) {
        recyclerView?.let {
            val dataAdapter = recyclerView.adapter as? DataAdapter<*>
            dataAdapter?.let {
                val adapter = dataAdapter.headerFooterAdapter
                if (adapter != null && adapter.dataCount > 0) {
                    RpcCall.launch {
                        // The list must use a LinearLayoutManager, because this hard cast throws
                        // for any other layout manager.
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        var firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                        var lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                        val codeMap = HashMap<String, FundHoldStockItemEntity>()
                        // A position of -1 means no rows are laid out yet, so this polls every 200
                        // ms until layout has happened.
                        while (lastVisibleItem < 0) {
                            delay(200)
                            firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                            lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                        }
                        var entity: FundHoldStockItemEntity?
                        for (i in firstVisibleItem..lastVisibleItem) {
                            entity = adapter.getRawItem(i) as? FundHoldStockItemEntity
                            if (entity != null && !TextUtils.isEmpty(entity.code)) {
                                codeMap[entity.code] = entity
                            }
                        }
                        // If no visible row is a stock, for example when only headers are on
                        // screen, no request is sent.
                        if (codeMap.isEmpty()) {
                            return@launch
                        }
                        val request = FundHoldingsQuoteRequest(codeMap)
                        val result = RpcCall.call(request)
                        if (result.code == 200) {
                            adapter.clearData()
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts true and is never set back, so after clear2 has run, a new refresh loop waits once
     * and then ends.
     */
    private var refreshing = true

    fun startPeriodicRefresh(view: VideoCustomRecycleView?) {
        // Interval in seconds, read from the market refresh settings for mobile data and Wi-Fi
        RpcCall.launch {
            // The wait also runs before the first refresh, so the first quote request comes one
            // interval after the call. For example, an interval of 3 gives waits of 3000 ms.
            delay(RefreshIntervalCalculator.calculate(PreferenceUtils.getInt("MARKET_REFRESH", "2G3G", 1), PreferenceUtils.getInt("MARKET_REFRESH", "WIFI", 1)) * 1000L)
            while (refreshing) {
                prefetchVisibleStocks(view)
                delay(RefreshIntervalCalculator.calculate(PreferenceUtils.getInt("MARKET_REFRESH", "2G3G", 1), PreferenceUtils.getInt("MARKET_REFRESH", "WIFI", 1)) * 1000L)
            }
        }

    }

    override fun clear2() {
        super.clear2()
        refreshing = false
    }
}
