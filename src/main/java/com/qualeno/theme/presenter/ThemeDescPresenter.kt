/*
 * Fetches three independent parts of a theme detail screen and hands each result to the weakly
 * held detail view: the description, a paged detail stream and the related order products. Each
 * method starts its own request. Only the detail stream keeps state, in an entity whose cursor
 * drives paging.
 */
package com.qualeno.theme.presenter

import android.os.Bundle
import android.util.Log
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.api.ListResponseCallback
import com.qualeno.order.api.OrderProductsRequest
import com.qualeno.order.model.OrderProductEntity
import com.qualeno.rpc.RequestCallback
import com.qualeno.theme.api.ThemeDetailDescRequest
import com.qualeno.theme.api.ThemeLiveDetailStreamRequest as ThemeDetailRequest
import com.qualeno.theme.entity.ThemeDetailDescEntity
import com.qualeno.theme.entity.detail.ThemeDetailListEntity
import com.qualeno.theme.view.ThemeDetailView

class ThemeDescPresenter:WeakHolder<ThemeDetailView>() {
    private val detailEntity = ThemeDetailListEntity()

    fun loadDescription(bundle:Bundle?){
        val request = ThemeDetailDescRequest(object: RequestCallback<ThemeDetailDescEntity> {
            override fun onSuccess(entity: ThemeDetailDescEntity?, boolean: Boolean) {
                // The view reference may already be gone, so a null reference drops the result.
                getReference()?.bindData(entity)
            }

            override fun onFailure(code: Int, message: String?) {
                Log.i("quick",message)
            }
        },bundle)
        request.start()
    }

    fun loadDetail(mBundle:Bundle,refresh:Boolean){
        val params = Bundle()
        // The caller's extras are copied first, so the cursor written afterwards overrides any
        // cursor in the bundle.
        params.putAll(mBundle)
        // Clearing before the cursor is read makes a refresh start from the first page.
        if (refresh){
            detailEntity.clear()
        }
        params.putString("cursor", detailEntity.nextCursor)
        val request = ThemeDetailRequest(ListResponseCallback(detailEntity, getReference()), params)
        request.start()
    }

    fun loadProducts(bundle:Bundle?){
        // A null bundle sends a null id along with the "theme" argument.
        val nid = bundle?.getString("nid")
        val request = OrderProductsRequest(object: RequestCallback<List<OrderProductEntity>> {
            override fun onSuccess(model: List<OrderProductEntity>, boolean: Boolean) {
                getReference()?.bindProduct(model)
            }

            override fun onFailure(code: Int, error: String) {

            }
        },nid,"theme")
        request.start()
    }
}
