package com.qualeno.order.view;

import com.qualeno.order.model.address.AddressEntity;
import com.qualeno.order.model.address.ProvinceEntity;

import java.util.List;

/**
 * Shows the selected address and the province list to pick from.
 */
public interface AddressEditView {

    // Each screen implements one name of each step: the address editor the first three, the
    // contact editor the next three; the presenter reports through the last two.
    default void showSelectedAddress(AddressEntity addressEntity) {
        addAddress(addressEntity);
    }

    default void showProvinces(List<ProvinceEntity> response) {
        onProvincesLoaded(response);
    }

    default void reset() {
        onSaveFailed();
    }

    default void addAddress(AddressEntity addressEntity) {
        showSelectedAddress(addressEntity);
    }

    default void onProvincesLoaded(List<ProvinceEntity> provinces) {
        showProvinces(provinces);
    }

    default void onSaveFailed() {
        reset();
    }

    default void showSavedAddress(AddressEntity addressEntity) {
        showSelectedAddress(addressEntity);
    }

    default void showLoadError() {
        reset();
    }

}
