/*
 * Builds the parameter map for an ad request from an ad entity and device details, then sends it
 * through MedusaApi and hands parsed results back through CallBackToView. getAirwaveParameter must
 * run first, because its map is the adRequest argument of getAirwaveResult. The reply's entries
 * are reported one by one through a single shared map.
 */
package com.qualeno.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.qualeno.api.MedusaApi;
import com.qualeno.api.ResponseHandler.AirwaveResponseHandler;
import com.qualeno.entity.GlobalEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirwaveUtil {

    /**
     * Returns null when any step throws, for example when the entity's vendor, ex or img is null
     * or a TDevice label is null, so callers must check the result before sending it.
     */
    public static HashMap<String, String> getAirwaveParameter(GlobalEntity airwaveAdEntity, Context context){
        HashMap<String, String> adRequest = new HashMap<String, String>();

        try {
            adRequest.put("adspaceid", airwaveAdEntity.getVendor().getAdKey());
            adRequest.put("adtype", airwaveAdEntity.getEx().getOmcAdType());
            adRequest.put("width", airwaveAdEntity.getImg().getW());
            adRequest.put("height", airwaveAdEntity.getImg().getH());

            adRequest.put("pid", airwaveAdEntity.getEx().getOmcPId());

            adRequest.put("pcat", airwaveAdEntity.getEx().getOmcPCategory());

            adRequest.put("media", airwaveAdEntity.getEx().getOmcMedia());
            adRequest.put("apitype", airwaveAdEntity.getEx().getOmcApiType());
            // bid is the ad key followed directly by the current time in milliseconds, so two
            // requests for the same slot differ unless they fall in the same millisecond.
            adRequest.put("bid", airwaveAdEntity.getVendor().getAdKey() + System.currentTimeMillis());

            adRequest.put("ip", Util.getLocalIpAddress());
            adRequest.put("os", "0");

            adRequest.put("osv", android.os.Build.VERSION.RELEASE);

            try {
                // The user agent comes from a newly built WebView. If encoding fails, only this
                // key is left out and the rest of the map is still returned.
                adRequest.put("ua", URLEncoder.encode(new WebView(context).getSettings().getUserAgentString(), "UTF-8"));

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            adRequest.put("pkgname", context.getPackageName());

            try {
                adRequest.put("appname", URLEncoder.encode("华尔街见闻", "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Network labels map to conn codes: none or unknown 0, Wi-Fi 1, 2G 2, 3G 3, 4G 4. Any
            // other label leaves conn out of the map.
            String netState = TDevice.getCurrentNetworkType(context);
            if(netState.equals("未知") || netState.equals("无")){
                adRequest.put("conn", "0");
            }else if(netState.equals("Wi-Fi")){
                adRequest.put("conn", "1");
            }else if(netState.equals("2G")){
                adRequest.put("conn", "2");
            }else if(netState.equals("3G") ){
                adRequest.put("conn", "3");
            }else if(netState.equals("4G")){
                adRequest.put("conn", "4");
            }
            // The unknown label gives carrier 0 and three named operators give 1 to 3. An
            // unmatched label leaves carrier absent.
            String providers = TDevice.getProvider(context);
            if(providers.equals("未知")){
                adRequest.put("carrier", "0");
            }else if(providers.equals("中国移动")){
                adRequest.put("carrier", "1");
            }else if(providers.equals("中国联通")){
                adRequest.put("carrier", "2");
            }else if(providers.equals("中国电信")){
                adRequest.put("carrier", "3");
            }
            adRequest.put("density", TDevice.getDeviceDensity(context) + "");

            try {
                adRequest.put("device", URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            adRequest.put("imei", TDevice.getIMEI(context));

            return adRequest;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The handler overrides only onSuccess, so a failed request reports nothing to the callback.
     */
    public static void getAirwaveResult(String url, HashMap<String, String> adRequest, final CallBackToView handler){
        // One map is reused for every key of the reply. Each sendToView call gets the same
        // instance, which the next key overwrites.
        final HashMap<String, String> hashMap = new HashMap<>();

        MedusaApi.requestAirwaveAd(url, adRequest, new AirwaveResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Each top-level value must be an object with imgurl, clickurl,
                        // displaytitle and an imgtracking array. A missing field throws, which
                        // ends the loop and skips any later keys.
                        String imgurl = jsonObject.getJSONObject(key).getString("imgurl");
                        String imgTracking = jsonObject.getJSONObject(key).getString("clickurl");
                        String title = jsonObject.getJSONObject(key).getString("displaytitle");
                        hashMap.put("imageUrl", imgurl);
                        hashMap.put("clickUrl", imgTracking);
                        hashMap.put("title", title);

                        JSONArray jsonArray = jsonObject.getJSONObject(key).getJSONArray("imgtracking");
                        for (int i = 0; i < jsonArray.length(); i ++){
                            // Each tracking URL gets its own GET, and its result is ignored.
                            MedusaApi.get(jsonArray.getString(i), new AirwaveResponseHandler());
                        }

                        // This runs once per key, after that key's tracking requests are sent but
                        // not necessarily finished.
                        handler.sendToView(hashMap);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface CallBackToView{
        void sendToView(HashMap<String, String> hashMap);
    }
}
