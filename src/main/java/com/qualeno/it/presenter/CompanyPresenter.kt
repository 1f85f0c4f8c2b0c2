/*
 * Loads a company's detail for the "nid" held in the creation bundle and passes the result to the
 * weakly held view.
 */
package com.qualeno.it.presenter

import android.os.Bundle
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.it.model.CompanyEntity
import com.qualeno.it.request.CompanyDetailRequest
import com.qualeno.it.view.CompanyDetailView
import com.qualeno.rpc.RequestCallback

class CompanyPresenter(private val bundle:Bundle):WeakHolder<CompanyDetailView>() {
    fun getNid(): String = bundle.getString("nid")

    /**
     * A cached result and a fresh result both go to showCompany. An error leaves the view
     * unchanged.
     */
    fun loadCompany() {
        val nid = bundle.getString("nid")
        val request = CompanyDetailRequest(object : RequestCallback<CompanyEntity> {
            override fun onSuccess(model: CompanyEntity, fromCache: Boolean) {
                view.showCompany(model)
            }

            override fun onError(code: Int, message: String?) {

            }

        }, nid)
        request.execute()

    }
}
