/*
 * Scroll listener that, on each scroll, walks adapter positions from the first visible one and
 * asks any custom model with no data yet to request it. The first position comes from a linear or
 * staggered-grid layout manager. Positions are mapped to data indexes through the
 * HeaderFooterAdapter of a DataAdapter. requestedModels marks models with a pending request, so
 * repeated scroll callbacks skip them. A mark is cleared on the model's first data change or after
 * one second, whichever comes first.
 */
package com.qualeno.baseui.widget.preload

import android.util.Log

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.custom.CustomModelHolder
import com.qualeno.fund2.custom.BaseCustomListModel
import com.qualeno.fund2.custom.BaseCustomModel
import com.qualeno.rpc.coroutine.RpcCall

import kotlinx.coroutines.delay

/**
 * Requests data for custom models that come into view while nothing is loaded for them yet.
 */
class PreloadScrollListener : RecyclerView.OnScrollListener() {

    /**
     * Kept between callbacks, so with a layout manager that is neither linear nor staggered grid,
     * the last value (starting at 0) is reused.
     */
    private var firstVisiblePosition = 0
    /**
     * Only the keys are read; every stored value is true.
     */
    private val requestedModels = HashMap<BaseCustomModel, Boolean>()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: kotlin.Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }


    override fun onScrolled(recyclerView: RecyclerView, dx: kotlin.Int, dy: kotlin.Int) {
        super.onScrolled(recyclerView, dx, dy)

        // The number of attached children is used as the count of visible items and sets how far
        // the scan reaches.
        val visibleItemCount = recyclerView.childCount
        Log.i("load", "visibleItemCOunt = $visibleItemCount")

        val layoutManager = recyclerView.layoutManager!!
        val totalItemCount = layoutManager.U()

        if (layoutManager is LinearLayoutManager) {
            firstVisiblePosition = (layoutManager as LinearLayoutManager).v()
        }

        if (layoutManager is StaggeredGridLayoutManager) {
            // The array is sized by the value of j() and filled with each span's first visible
            // position; the smallest entry becomes the start position.
            val lastVisibleItem = layoutManager.j()
            val firstVisibleItemArray = IntArray(lastVisibleItem)
            layoutManager.findFirstVisibleItemPositions(firstVisibleItemArray)
            firstVisiblePosition = firstVisibleItemArray.min()
        }

        if (visibleItemCount > 0 && recyclerView.adapter is DataAdapter) {
            val headFootAdapter = (recyclerView.adapter as DataAdapter?)?.getHeaderFooterAdapter()
            val dataList = headFootAdapter?.getData()
            if (headFootAdapter != null && dataList != null) {
                // The range is inclusive at both ends, so it reaches one position past the visible
                // ones; e.g. first 4 with 3 children scans 4 to 7. Positions at or beyond
                // totalItemCount are skipped.
                for (position in firstVisiblePosition..firstVisiblePosition + visibleItemCount) {
                    if (position < totalItemCount) {
                        loadIfNeeded(headFootAdapter, dataList, position)
                    }
                }
            }
        }

    }

    private fun loadIfNeeded(headFootAdapter: HeaderFooterAdapter<*, *>, dataList: List<*>, position: kotlin.Int) {
        var dataPosition = headFootAdapter.getDataPosition(position)
        // Positions that map outside dataList, such as negative results, are ignored.
        if (dataPosition < 0 || dataPosition >= dataList!!.size) {
            return
        }
        val sourceItem: Any? = headFootAdapter.getRawItem(dataPosition)
        // Both model kinds expose their current list through value, and an item of any other type
        // is never loaded.
        var liveData = when (sourceItem) {
            is BaseCustomListModel -> sourceItem.value
            is BaseCustomModel -> sourceItem.value
            else -> null
        }
        var arrayList = liveData as ArrayList<*>?
        val needLoad = when (sourceItem) {
            is BaseCustomListModel -> arrayList.isNullOrEmpty() && !requestedModels.containsKey(sourceItem)
            is BaseCustomModel -> arrayList.isNullOrEmpty() && !requestedModels.containsKey(sourceItem)
            else -> false
        }
        // True only while the model's list is null or empty and no mark is held for it.
        if (needLoad) {
            val item = sourceItem as BaseCustomModel
            if (sourceItem is BaseCustomListModel) {
                sourceItem.clear()
            }
            // The mark is set before the request so that scroll callbacks arriving while it runs
            // skip this model.
            requestedModels.put(item, true)
            item.realRequestData()
            // The mark is removed on the first data change, and the observer then unregisters
            // itself.
            item.observeForever(object : Observer<ArrayList<CustomModelHolder<*, *>>> {
                fun onDataLoaded(elements: java.util.ArrayList<CustomModelHolder<*, *>>?) {
                    requestedModels.remove(item)
                }

                override fun onChanged(t: java.util.ArrayList<CustomModelHolder<*, *>>?) {
                    onDataLoaded(t)
                    item.removeObserver(this)
                }
            })
            // allow a new request for this model after one second
            RpcCall.launch {
                delay(1000L)
                requestedModels.remove(item)
            }
        }
    }

}
