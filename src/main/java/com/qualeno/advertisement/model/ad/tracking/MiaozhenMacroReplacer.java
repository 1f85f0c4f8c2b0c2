/*
 * Fills tracking URL placeholders the same way as AdmasterMacroReplacer: __OS__ gets a fixed
 * value, and __IMEI__ gets the lowercase MD5 of the IMEI.
 */
package com.qualeno.advertisement.model.ad.tracking;

import android.text.TextUtils;

import com.pelviza.network.core.Md5Utils;
import com.qualeno.helper.utils.AppInfo;

public class MiaozhenMacroReplacer implements UrlMacroReplacer {

    @Override
    public String replaceMacros(String url) {
        if(url.contains("__OS__")) {
            url = url.replace("__OS__", "0");
        }

        if(url.contains("__IMEI__")) {
            String imei = AppInfo.getImei();
            // An empty or missing IMEI leaves the __IMEI__ token in place.
            if(!TextUtils.isEmpty(imei))
                url = url.replace("__IMEI__", Md5Utils.md5(imei).toLowerCase());
        }
        return url;
    }
}
