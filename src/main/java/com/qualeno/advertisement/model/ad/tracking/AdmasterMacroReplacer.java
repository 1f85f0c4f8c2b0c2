/*
 * Fills placeholders in a tracking URL: __OS__ becomes a fixed value and __IMEI__ becomes the
 * lowercase MD5 hex of the device IMEI.
 */
package com.qualeno.advertisement.model.ad.tracking;

import android.text.TextUtils;

import com.pelviza.network.core.Md5Utils;
import com.qualeno.helper.utils.AppInfo;

public class AdmasterMacroReplacer implements UrlMacroReplacer{

    @Override
    public String replaceMacros(String url) {
        if(url.contains("__OS__")) {
            url = url.replace("__OS__", "0");
        }

        if(url.contains("__IMEI__")) {
            String imei = AppInfo.getImei();
            // With no IMEI available, the __IMEI__ token stays in the URL unchanged;
            // String.replace fills every occurrence otherwise.
            if(!TextUtils.isEmpty(imei))
                url = url.replace("__IMEI__", Md5Utils.md5(imei).toLowerCase());
        }
        return url;
    }
}
