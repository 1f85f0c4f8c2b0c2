/*
 * Loads a paged search list into a single InteractiveListEntity and pushes it to a weakly held
 * view. loadData shows results already held without a request. fetchList requests a page from the
 * caller's arguments plus the entity's cursor and limit. clearData empties both the entity and the
 * view.
 */
package com.qualeno.interactive.presenter

import android.os.Bundle
import com.qualeno.baseui.base.ListDataView
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.api.ListResponseCallback
import com.qualeno.interactive.api.InteractiveSearchRequest
import com.qualeno.interactive.contract.InteractiveListView
import com.qualeno.interactive.model.InteractiveListEntity

class InteractiveListPresenter : WeakHolder<InteractiveListView>() {
    //列表
    private var listEntity = InteractiveListEntity()

    fun loadData(argument: Bundle?) {
        if (listEntity.results != null) {
            getReference()?.setData(listEntity.results, true)
            getReference()?.isListFinish(listEntity.isTouchEnd)
        } else {
            fetchList(true, argument)
        }
    }


    fun fetchList(refresh: Boolean, argument: Bundle?) {
        if (refresh) {
            listEntity.clear()
        }
        val bundle = Bundle()
        // The caller's arguments are copied first, so any cursor or limit keys in them are
        // overwritten by the entity's values below.
        if (argument != null) bundle.putAll(argument)
        bundle.putString("cursor", listEntity.nextCursor)
        // The limit is sent as a string, unlike the category presenter, which stores it with
        // putInt.
        bundle.putString("limit", listEntity.limit.toString())
        val request = InteractiveSearchRequest( ListResponseCallback(listEntity, getReference() as ListDataView<*>?), bundle)
        request.start()
    }

    //清数据
    fun clearData(){
        listEntity.clear()
        listEntity.items = null
        if( reference != null ) {
            getReference()!!.setData(ArrayList(), true)
            getReference()!!.isListFinish(false)
        }
    }
}
