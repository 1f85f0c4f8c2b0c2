/*
 * Starts the honor list request for the attached view, pairing one held model with the view
 * reference through ListResponseCallback.
 */
package com.qualeno.author.main.presenter

import com.qualeno.author.main.model.HonorListEntity
import com.qualeno.author.main.request.HonorListRequest
import com.qualeno.author.main.view.HonorListView
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.api.ListResponseCallback

class HonorListPresenter : WeakHolder<HonorListView>() {

    /**
     * Created once per presenter, so getModel and every loadHonors call share this same instance.
     */
    private val model = HonorListEntity()


    fun getModel(): HonorListEntity = model

    fun loadHonors() {
        HonorListRequest(ListResponseCallback(model, getReference())).execute()
    }

}
