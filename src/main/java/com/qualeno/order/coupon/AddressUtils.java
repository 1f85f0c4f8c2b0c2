/*
 * Fetches the address or contacts list of a given type through AddressListRequest and passes it,
 * or one entry chosen from it, to the caller's callback. loadDefaultAddress builds on
 * loadAddresses: it takes the full list, picks one entry, and passes errors through unchanged.
 * Both methods accept a null callback and then drop the result.
 */
package com.qualeno.order.coupon;

import com.qualeno.order.api.AddressListRequest;
import com.qualeno.order.model.address.AddressEntity;
import com.qualeno.order.model.address.AddressListEntity;
import com.qualeno.rpc.RequestCallback;

public class AddressUtils {
    public static final String TYPE_CONTACTS = "contacts";
    public static final String TYPE_ADDRESS = "address";

    /**
     * Gives the entry flagged is_default, or else the first entry. An empty list gives null to
     * onSuccess.
     */
    public static void loadDefaultAddress(String type, final RequestCallback<AddressEntity> callback) {
        loadAddresses(type, new RequestCallback<AddressListEntity>() {
            @Override
            public void onSuccess(AddressListEntity data, boolean isFromCache) {
                AddressEntity defaultAddress = null;
                // Example: for [A, B(default), C] the result is B, and for [A, B] with no flag it
                // is A. If several entries are flagged, the break keeps the first one.
                if (!data.Result.isEmpty()) {
                    defaultAddress = data.Result.get(0);
                    for (AddressEntity entity : data.Result) {
                        if (entity.is_default) {
                            defaultAddress = entity;
                            break;
                        }
                    }
                }
                if (callback != null) {
                    callback.onSuccess(defaultAddress, isFromCache);
                }

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode,errorMessage);
                }
            }
        });
    }

    /**
     * The type is passed straight to AddressListRequest. TYPE_CONTACTS and TYPE_ADDRESS are the
     * two values defined in this class.
     */
    public static void loadAddresses(String type, final RequestCallback<AddressListEntity> callback) {
        new AddressListRequest(type, new RequestCallback<AddressListEntity>() {
            @Override
            public void onSuccess(AddressListEntity data, boolean isFromCache) {
                if (callback != null) {
                    callback.onSuccess(data, isFromCache);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        }).execute();
    }
}
