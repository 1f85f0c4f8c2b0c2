/*
 * Asks an ad exchange for one ad with a protobuf request built from app, fixed site, device and
 * one impression slot, sends it through TanxSspRequest and waits for the reply. fillEntity takes
 * the first ad of the first seat and copies its landing URL, impression and click trackers and
 * native title and image attributes onto IvankaAdEntity before marking it ready. The user agent is
 * read from preferences and is cached there on first use.
 */
package com.qualeno.advertisement.model.ad.vendor;

import Tanx.TanxSsp;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.pelviza.network.core.Md5Utils;
import com.pelviza.network.core.Response;
import com.pelviza.network.core.RequestFuture;
import com.qualeno.advertisement.request.IvankaAdCallback;
import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.child.ResourceEntity;
import com.qualeno.advertisement.tanx.TanxSspRequest;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.AppInfo;
import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.ClientIp;

import java.util.Map;

public class TanxVendor implements VendorAdApi {
    private static final String TAG = "TANX";

    @Override
    public void requestAd(Map<String, String> params, IvankaAdCallback callback, IvankaAdEntity entity) {
        try {
            TanxSsp.Request.App app = TanxSsp.Request.App.newBuilder()
                    .setAppName(AppInfo.getAppName())
                    .setPackageName(AppInfo.getPackageName())
                    .addCategory("101701")
                    .build();
            TanxSsp.Request.Site site = TanxSsp.Request.Site.newBuilder()
                    .setPageUrl("https://finance-news.example")
                    .build();
            TanxSsp.Request.Device device = TanxSsp.Request.Device.newBuilder()
                    .setIp(ClientIp.getIp())
                    .setImeiMd5(Md5Utils.md5(AppInfo.getImei()).toUpperCase())
                    .setDeviceType(0)
                    .setOs("Android")
                    .setOsv(AppInfo.getOsVersion())
                    .setUserAgent(getUserAgent())
                    .setNetwork(toNetworkType(NetworkUtils.getNetworkType()))
                    .build();
            // The slot size comes from the entity's first image resource, with 828x1214 as the
            // fallback when there is none.
            ResourceEntity firstResource = entity.getFirstImageResource();
            int width = firstResource != null ? firstResource.w : 828;
            int height = firstResource != null ? firstResource.h : 1214;
            // The entity id doubles as the deal id, with a minimum price of zero.
            TanxSsp.Request.Impression.Deal deal = TanxSsp.Request.Impression.Deal.newBuilder()
                    .setDealId(entity.id)
                    .setMinPrice(0)
                    .build();
            TanxSsp.Request.Impression impression = TanxSsp.Request.Impression.newBuilder()
                    .setId(0)
                    .setPid(params.get("pid"))
                    .setPos(1)
                    .setWidth(width)
                    .setHeight(height)
                    .addDeal(deal)
                    .build();
            // The request id is the MD5 of a prefix plus the current Unix time in seconds, so two
            // requests made within the same second share an id.
            String id = Md5Utils.md5("newsfeed" + System.currentTimeMillis() / 1000L);
            TanxSsp.Request request = TanxSsp.Request.newBuilder()
                    .setApp(app)
                    .setSite(site)
                    .setDevice(device)
                    .addImp(impression)
                    .setId(id)
                    .setVersion(2)
                    .setHttpsRequired(true)
                    .build();
            String apiUrl = params.get("apiUrl");
            TanxSspRequest tanxSspRequest = new TanxSspRequest(apiUrl);
            tanxSspRequest.setRequest(request);

            RequestFuture future = RequestFuture.newFuture();
            future.setRequest(tanxSspRequest);
            tanxSspRequest.setResponseListener(future).setErrorListener(future);
            ApiClient.getInstance().enqueue(tanxSspRequest);
            // get() blocks until the reply arrives or throws on a request error; an exception
            // skips fillEntity, so the entity is never marked ready.
            Response sspResponse = (Response) future.get();
            fillEntity((TanxSsp.Response) sspResponse.getResult(), callback, entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fillEntity(TanxSsp.Response response, IvankaAdCallback callback, IvankaAdEntity entity) {
        Log.i(TAG, response.toString());
        // Both counts are checked before getSeat(0) and getAd(0), which would fail on empty lists;
        // an empty reply still reaches setVendorReady below.
        if (response.getSeatCount() > 0 && response.getSeat(0).getAdCount() > 0) {
            TanxSsp.Response.Seat.Ad ad = response.getSeat(0).getAd(0);
            entity.landing_uri = ad.getClickThroughUrl();
            for (int i = 0; i < ad.getImpressionTrackingUrlCount(); i++) {
                entity.addImpression(ad.getImpressionTrackingUrl(i));
            }
            for (int i = 0; i < ad.getClickTrackingUrlCount(); i++) {
                entity.addClick(ad.getClickTrackingUrl(i));
            }
            if (ad.hasNativeAd()) {
                for (int i = 0; i < ad.getNativeAd().getAttrCount(); i++) {
                    TanxSsp.Response.Seat.Ad.NativeAd.Attr attr = ad.getNativeAd().getAttr(i);
                    // Attributes are matched by name, so a later attribute with the same name
                    // overwrites an earlier one.
                    if (TextUtils.equals(attr.getName(), "title"))
                        entity.title = attr.getValue();
                    if (TextUtils.equals(attr.getName(), "img_url"))
                        entity.getFirstResource().uri = attr.getValue();
                }
            }
        }
        entity.setVendorReady();
    }

    // Maps the local connection type to the network code sent to Tanx.
    private int toNetworkType(String type) {
        // Any string not listed falls back to 0, the same code as NONE and UNKNOWN.
        switch (type) {
            case "NONE":
                return 0;
            case "WIFI":
                return 1;
            case "UNKNOWN":
                return 0;
            case "CELL_2G":
                return 2;
            case "CELL_3G":
                return 3;
            case "CELL_4G":
                return 4;
        }
        return 0;
    }

    /**
     * Computes the WebView default user agent once and stores it under WebViewUa, so later calls
     * read it from preferences; an empty stored value triggers a fresh lookup.
     */
    private String getUserAgent() {
        String ua = PreferenceUtils.getString("WebViewUa", "");
        if(TextUtils.isEmpty(ua)) {
            ua = WebSettings.getDefaultUserAgent(UtilsContextManager.getInstance().getContext());
            PreferenceUtils.putString("WebViewUa", ua);
        }
        return ua;
    }
}
