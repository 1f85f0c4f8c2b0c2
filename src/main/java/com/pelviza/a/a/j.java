package com.pelviza.a.a;

import com.pelviza.network.core.Md5Utils;

/**
 * The MD5 hex digest of a text, under the shrunk name its callers use; Md5Utils does the work.
 */
public class j {
    public static String a(String text) {
        return Md5Utils.md5(text);
    }
}
