package com.qualeno.order.presenter

import android.os.Bundle
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.order.api.ShippingInfoApi
import com.qualeno.order.coupon.AddressUtils
import com.qualeno.order.model.address.AddressEntity
import com.qualeno.order.model.address.AddressListEntity
import com.qualeno.order.view.ContactListView
import com.qualeno.rpc.RequestCallback

/**
 * Loads the user's saved entries of one type (event contacts by default) into the list, and
 * deletes one, reloading the list after it.
 */
class ContactListPresenter : WeakHolder<ContactListView>() {
    private var type = "contacts"

    /** True once a loaded list holds a default entry. */
    var hasDefault = false

    fun setType(type: String) {
        this.type = type
    }

    fun loadContacts(refresh: Boolean) {
        AddressUtils.loadAddresses(type, object : RequestCallback<AddressListEntity> {
            override fun onSuccess(entity: AddressListEntity?, isCache: Boolean) {
                val contacts = entity?.Result ?: ArrayList()
                hasDefault = contacts.any { it.is_default }
                getReference()?.setData(ArrayList<Any>(contacts), false)
            }

            override fun onFailure(code: Int, message: String?) {
                getReference()?.onResponseError(code)
            }
        })
    }

    fun deleteContact(contact: AddressEntity) {
        val bundle = Bundle()
        bundle.putInt("id", contact.id)
        val api = ShippingInfoApi(object : RequestCallback<AddressEntity> {
            override fun onSuccess(entity: AddressEntity?, isCache: Boolean) {
                loadContacts(true)
            }
        }, bundle)
        api.action = "delete"
        api.start()
    }
}
