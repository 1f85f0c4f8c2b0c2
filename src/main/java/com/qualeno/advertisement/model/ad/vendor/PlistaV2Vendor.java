/*
 * Requests one ad from a fixed endpoint with a query string of device details and blocks until the
 * JSON reply is parsed into NewPlistaEntity. It then copies the landing URL, first image,
 * impression and click trackers and title onto the shared IvankaAdEntity and marks it ready. Any
 * exception is only printed, which leaves the entity without the ready mark.
 */
package com.qualeno.advertisement.model.ad.vendor;

import com.pelviza.network.core.Md5Utils;
import com.pelviza.network.core.Response;
import com.pelviza.network.core.RequestFuture;
import com.pelviza.network.core.UrlRequest;
import com.qualeno.advertisement.request.IvankaAdCallback;
import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.NewPlistaEntity;
import com.qualeno.helper.utils.AppInfo;
import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.url.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class PlistaV2Vendor implements VendorAdApi {

    @Override
    public void requestAd(Map<String, String> params, IvankaAdCallback callback, IvankaAdEntity entity) {
        try {
            Map<String, String> apiParams = new HashMap<>();
            apiParams.put("_t", "24");
            // The account key comes from the caller's params under vendor_key.
            apiParams.put("_a", params.get("vendor_key"));
            apiParams.put("_pgn", AppInfo.getPackageName());
            apiParams.put("_os", "1");
            apiParams.put("_osv", AppInfo.getOsVersion());
            apiParams.put("_dev", AppInfo.getDeviceName());
            apiParams.put("_md", AppInfo.getModel());
            // The IMEI is sent only as an uppercase MD5 hex digest.
            apiParams.put("_imei", Md5Utils.md5(AppInfo.getImei()).toUpperCase());
            apiParams.put("_aid", AppInfo.getAndroidId());
            apiParams.put("_sc", "0");
            String apiUrl = "https://yizhao.plista.com/r";
            String queryUrl = UrlBuilder.appendQuery(apiUrl, apiParams);
            UrlRequest urlRequest = new UrlRequest(queryUrl);
            urlRequest.setMethod(0).setParser(new JsonModelParser(NewPlistaEntity.class));
            RequestFuture future = RequestFuture.newFuture();
            future.setRequest(urlRequest);
            // The future acts as both listeners, so get() either returns the parsed response or
            // throws on a request error, which the catch below absorbs.
            urlRequest.setResponseListener(future).setErrorListener(future);
            ApiClient.getInstance().enqueue(urlRequest);
            Response response = (Response) future.get();
            NewPlistaEntity result = (NewPlistaEntity) response.getResult();
            fillEntity(entity, result);
            entity.setVendorReady();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fillEntity(IvankaAdEntity entity, NewPlistaEntity result) {
        if (result == null)
            return;

        entity.landing_uri = result.lp;
        // An absent or empty image list leaves an empty URI rather than null.
        entity.getFirstImageResource().uri = result.img == null || result.img.isEmpty() ? "" : result.img.get(0);
        for (String item : result.pm) {
            entity.addImpression(item);
        }
        // Click trackers are guarded against a null or empty list before copying.
        if (result.cm != null && !result.cm.isEmpty()) {
            for (String item : result.cm) {
                entity.addClick(item);
            }
        }
        entity.title = result.title;
    }
}
