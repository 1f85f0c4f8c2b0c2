/*
 * Loads pages of theme content for a weakly held list view. One entity collects the results and
 * carries the next cursor between calls.
 */
package com.qualeno.theme.presenter

import android.os.Bundle
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.api.ListResponseCallback
import com.qualeno.theme.api.ThemeContentListRequest
import com.qualeno.theme.entity.ThemeContentListEntity
import com.qualeno.theme.view.ThemeListView

class ThemeContentPresenter:WeakHolder<ThemeListView>(){

    private val entityLazy by lazy { ThemeContentListEntity() }
    private val content get() = entityLazy

    fun loadContent(bundle:Bundle?,refresh:Boolean){
        // A refresh clears the entity, so the cursor read below starts again from the first page.
        if (refresh){
            content.clear()
        }
        // The category comes from the bundle's "key" entry. A null bundle leaves it null.
        val category = bundle?.getString("key","")
        val params = Bundle()
        params.putString("cursor", content.next_cursor)
        params.putString("category", category)
        params.putString("limit", "20")
        val request = ThemeContentListRequest(ListResponseCallback(content, getReference()), params)
        request.start()
    }

}
