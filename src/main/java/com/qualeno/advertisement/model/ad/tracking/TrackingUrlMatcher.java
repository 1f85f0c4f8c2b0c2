/*
 * Picks a macro replacer for a tracking URL from the host it points to: getVendorType classifies
 * the host by substring, and route turns that class into a new replacer instance.
 */
package com.qualeno.advertisement.model.ad.tracking;

import android.net.Uri;

public class TrackingUrlMatcher {

    private static final int VENDOR_ADMASTER = 1;
    private static final int VENDOR_MIAOZHEN = 2;
    private static final int VENDOR_OTHER = 3;

    /**
     * Matching uses substrings, so subdomains also match; a URL that fails to parse, or has no
     * host, falls through the catch to VENDOR_OTHER.
     */
    private static int getVendorType(String url) {
        try{
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if(host.contains("admaster.com.cn")) {
                return VENDOR_ADMASTER;
            } else if(host.contains("miaozhen.com") || host.contains("dmp.autobrand.example")) {
                return VENDOR_MIAOZHEN;
            }
        }catch (Exception e) {}
        return VENDOR_OTHER;
    }

    public static UrlMacroReplacer route(String url) {
        int vendor = getVendorType(url);
        switch (vendor) {
            case VENDOR_ADMASTER:
                return new AdmasterMacroReplacer();
            case VENDOR_MIAOZHEN:
                return new MiaozhenMacroReplacer();
            // Any host not matched above yields null, so callers must check the result before
            // calling replaceMacros.
            default:
                return null;
        }
    }
}
