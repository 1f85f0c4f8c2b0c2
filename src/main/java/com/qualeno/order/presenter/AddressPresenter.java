/*
 * Loads the user's addresses of a configurable type and deletes single addresses, reporting to the
 * AddressView held through WeakHolder's reference. loadAddresses raises the public
 * hasDefaultAddress flag when any returned entry is marked default, and this class only ever sets
 * that flag to true. deleteAddress sends the id with the "delete" action and, on success, hands
 * the deleted entity back to the view.
 */
package com.qualeno.order.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.order.api.ShippingInfoApi;
import com.qualeno.order.coupon.AddressUtils;
import com.qualeno.order.model.address.AddressEntity;
import com.qualeno.order.model.address.AddressListEntity;
import com.qualeno.order.view.AddressView;
import com.qualeno.rpc.RequestCallback;

public class AddressPresenter extends WeakHolder<AddressView> {

    /**
     * Defaults to "address"; call setAddressType before loadAddresses to query another type.
     */
    private String addressType = "address";

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public boolean hasDefaultAddress = false;

    public void loadAddresses(boolean refresh) {
        AddressUtils.loadAddresses(addressType, new RequestCallback<AddressListEntity>() {
            @Override
            public void onSuccess(AddressListEntity addressListEntity, boolean isCache) {
                // Both branches pass the list to the view. The non-empty branch only adds the scan
                // for a default entry, so a null or empty Result reaches setData unchanged.
                if (addressListEntity.Result != null && !addressListEntity.Result.isEmpty()) {
                    // The scan stops at the first default entry; e.g. entries with is_default
                    // false, true, true set the flag on the second and look no further.
                    for (AddressEntity addressEntity : addressListEntity.Result) {
                        if (addressEntity.is_default) {
                            hasDefaultAddress = true;
                            break;
                        }
                    }
                    getReference().setData(addressListEntity.Result, false);
                    return;
                }
                getReference().setData(addressListEntity.Result, false);
            }

            @Override
            public void onFailure(int i, String s) {
                // Only the error code reaches the view; the message text is dropped.
                getReference().onResponseError(i);
            }
        });
    }

    public void deleteAddress(AddressEntity address) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", address.id);
        ShippingInfoApi shipingInfoApi = new ShippingInfoApi(new RequestCallback<AddressEntity>() {
            @Override
            public void onSuccess(AddressEntity response, boolean isCache) {
                // Passes the entity the caller asked to delete rather than the response, so the
                // view gets back the same object it supplied.
                getReference().setAddress(address);
            }

            @Override
            public void onFailure(int i, String s) {

            }
        }, bundle);
        shipingInfoApi.action = "delete";
        shipingInfoApi.start();

    }
}
