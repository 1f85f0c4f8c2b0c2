/*
 * Runs a paged theme search for a weakly held list view and keeps the results and cursor in one
 * lazily created entity. loadSearchResults replays cached results if they exist, and otherwise
 * starts a fresh search. clearSearch empties both the entity and the view.
 */
package com.qualeno.theme.presenter

import android.os.Bundle
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.api.ListResponseCallback
import com.qualeno.theme.api.ThemeSearchRequest
import com.qualeno.theme.entity.ThemeSearchListEntity
import com.qualeno.theme.view.ThemeListView

class ThemeSearchPresenter :WeakHolder<ThemeListView>() {

    private val entityLazy by lazy { ThemeSearchListEntity() }
    val searchEntity: ThemeSearchListEntity get() = entityLazy

    fun loadSearchResults(bundle:Bundle?){
        if (searchEntity.results!=null){
            getReference()!!.setData(searchEntity.results,true)
            getReference()!!.isListFinish(searchEntity.isTouchEnd)
        }else{
            loadSearch(true,bundle)
        }
    }

    fun loadSearch(refresh:Boolean,bundle:Bundle?){
        if (refresh){
            searchEntity.clear()
        }
        val params = Bundle()
        // The caller's extras are copied first, so the cursor, category, limit and accept values
        // written after them take precedence.
        if (bundle!=null){
            params.putAll(bundle)
        }
        params.putString("cursor", searchEntity.next_cursor)
        params.putString("category", "renwuzhuanlan")
        // The page size comes from the entity's limit instead of a fixed value.
        params.putString("limit", searchEntity.limit.toString())
        params.putString("accept", "theme,premium-theme")
        val request = ThemeSearchRequest(ListResponseCallback(searchEntity, getReference()), params)
        request.start()
    }

    fun clearSearch(){
        searchEntity.clear()
        // Beyond clear(), items is set to null. The view then gets an empty list that is not
        // marked finished.
        searchEntity.items = null
        getReference()?.let {
            it.setData(ArrayList(),true)
            it.isListFinish(false)
        }
    }


}
