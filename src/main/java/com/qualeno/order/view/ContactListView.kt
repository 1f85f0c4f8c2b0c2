package com.qualeno.order.view

import com.qualeno.baseui.base.ListDataView
import com.qualeno.order.model.address.AddressEntity

/**
 * The event contacts list: the contacts as a list, and one contact added to it.
 */
interface ContactListView : ListDataView<Any> {
    fun addAddress(addressEntity: AddressEntity)
}
