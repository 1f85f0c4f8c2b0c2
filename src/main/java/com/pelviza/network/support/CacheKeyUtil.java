package com.pelviza.network.support;

import com.pelviza.network.core.Md5Utils;

/**
 * Cache keys are the MD5 of what identifies a request, so they are short and safe as file names.
 */
public class CacheKeyUtil {
    public static String createKey(String source) {
        return Md5Utils.md5(source);
    }
}
