/*
 * List view of addresses that also receives a single address through setAddress.
 */
package com.qualeno.order.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.order.model.address.AddressEntity;

public interface AddressView extends ListDataView<AddressEntity> {
    void setAddress(AddressEntity address);
}
