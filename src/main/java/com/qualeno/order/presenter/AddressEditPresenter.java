/*
 * Runs the address edit screen, whose view is reached through getReference. loadProvinces fetches
 * the province list for display. saveAddress turns an AddressEntity into request parameters and
 * sends them as a create or an update. Both methods show a load error on the view when the request
 * fails.
 */
package com.qualeno.order.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.order.api.ProvinceListRequest;
import com.qualeno.order.api.ShippingInfoApi;
import com.qualeno.order.view.AddressEditView;
import com.qualeno.order.model.address.AddressEntity;
import com.qualeno.order.model.address.ProvinceListEntity;
import com.qualeno.rpc.RequestCallback;

public class AddressEditPresenter extends WeakHolder<AddressEditView> {
    public void loadProvinces() {
        new ProvinceListRequest(new RequestCallback<ProvinceListEntity>() {
            @Override
            public void onSuccess(ProvinceListEntity data, boolean isFromCache) {
                getReference().showProvinces(data.getResults());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                getReference().showLoadError();
            }
        }).execute();
    }

    /**
     * An id of -1 marks an address that is not stored yet. That one test decides three things that
     * must agree: whether id is sent, which action is set, and which entity is shown after
     * success.
     */
    public void saveAddress(final AddressEntity address, String type) {
        Bundle bundle = new Bundle();
        if (address.id != -1) {
            bundle.putInt("id", address.id);
        }
        bundle.putBoolean("is_default", address.is_default);
        // City and address are put only when they are non-empty. Receiver and phone_number are
        // always put, even when null.
        if (!TextUtils.isEmpty(address.city)) {
            bundle.putString("city", address.city);
        }
        if (!TextUtils.isEmpty(address.address)) {
            bundle.putString("address", address.address);
        }
        bundle.putString("receiver", address.receiver);
        bundle.putString("phone_number", address.phone_number);
        bundle.putString("type", type);
        ShippingInfoApi api = new ShippingInfoApi(new RequestCallback<AddressEntity>() {
            @Override
            public void onSuccess(AddressEntity data, boolean isFromCache) {
                // After an update the edited local entity is shown. After a create the entity from
                // the response is shown instead.
                AddressEntity result =  address.id != -1 ? address : data;
                getReference().showSavedAddress(result);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                getReference().showLoadError();
            }
        }, bundle);
        // Set on the built api object before execute(). An id of -1 gives "create" and any other
        // id gives "update".
        if (address.id != -1) {
            api.action = "update";
        } else {
            api.action = "create";
        }
        api.execute();
    }
}
