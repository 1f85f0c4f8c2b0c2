package com.qualeno.order.view;

import com.qualeno.order.model.address.AddressEntity;
import com.qualeno.order.model.address.ProvinceEntity;

import java.util.List;

/**
 * Shows the selected address and the province list to pick from.
 */
public interface AddressEditView {

    void showSelectedAddress(AddressEntity addressEntity);

    void showProvinces(List<ProvinceEntity> response);

    void reset();

}
