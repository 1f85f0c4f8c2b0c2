/*
 * Declares the one entry point that each ad source implements: requestAd takes the caller's
 * parameters and fills the given entity with the ad it fetches.
 */
package com.qualeno.advertisement.model.ad.vendor;

import com.qualeno.advertisement.request.IvankaAdCallback;
import com.qualeno.advertisement.model.ad.IvankaAdEntity;

import java.util.Map;

public interface VendorAdApi {

    void requestAd(Map<String, String> params, IvankaAdCallback callback, IvankaAdEntity entity);
}
