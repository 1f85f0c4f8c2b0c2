package com.qualeno.order.api;

import android.os.Bundle;

import com.qualeno.order.model.ActivityPriceEntity;
import com.qualeno.rpc.RequestCallback;

/**
 * A gift order's price for the chosen quantity: ActivityPriceApi under the name the gift top view
 * gives it.
 */
public class ActivityPriceRequest extends ActivityPriceApi {
    public ActivityPriceRequest(RequestCallback<ActivityPriceEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }
}
