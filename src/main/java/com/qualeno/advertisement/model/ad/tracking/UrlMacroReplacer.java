package com.qualeno.advertisement.model.ad.tracking;

/**
 * Fills the macros (__OS__, __IMEI__, ...) of one tracking vendor into a tracking URL.
 */
public interface UrlMacroReplacer {
    String replaceMacros(String url);
}
