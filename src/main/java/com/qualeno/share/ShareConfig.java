/*
 * Process-wide mutable defaults for sharing, read by ShareEntity and ShareHelper at share time,
 * plus string-resource lookups for the fallback title, content and app name and a set of
 * single-bit flags.
 */
package com.qualeno.share;

import android.content.Context;

import com.qualeno.share.util.ShareTextUtils;

public class ShareConfig {
    /**
     * When non-empty, replaces the thumbnail of every non-picture share.
     */
    public static String defaultImageUrl = "";

    /**
     * When non-empty, ShareHelper.shareEntity overwrites the entity's title with it;
     * defaultContent likewise overwrites both its content and sinaDesc.
     */
    public static String defaultTitle = "";
    public static String defaultContent = "";


    /**
     * Empty turns off the host rewrite in ShareHelper.resolveTargetUrl.
     */
    public static String defaultDomain = "";

    public static String defaultTargetUrl = "http://news.example";

    public static String appDownloadUrl = "http://activity.news.example/app/index.html";

    /**
     * The app's web host, its https base and the app download page; the start-up code sets them.
     */
    public static String host = "";
    public static String baseUrl = "";
    public static String downloadUrl = "";


    public static String getDefaultShareTitle(Context context){
        return ShareTextUtils.getString(context, R.string.share_default_title);
    }

    public static String getDefaultShareContent(Context context){
        return ShareTextUtils.getString(context, R.string.share_wall_streetcn);
    }

    public static String getAppName(Context context){
        return ShareTextUtils.getString(context, R.string.share_wall_streetcn_app);
    }

    public static int defaultImageRes = R.drawable.ic_launcher;

    /**
     * Static initialisers run in textual order from flagCounter 0, so the flags are 1, 2, 4 and so
     * on up to 256, and flagCounter ends at 9, making flagMask 2^9 - 1 = 511.
     */
    public static class ShareFlags {
        private static int flagCounter;

        public final static int flagFirst = 1 << flagCounter++;
        public final static int flagSecond = 1 << flagCounter++;
        public final static int flagThird = 1 << flagCounter++;
        public final static int flagFourth = 1 << flagCounter++;
        public final static int flagFifth = 1 << flagCounter++;
        public final static int flagSixth = 1 << flagCounter++;
        public final static int flagSeventh = 1 << flagCounter++;
        public final static int flagEighth = 1 << flagCounter++;
        public final static int flagNinth = 1 << flagCounter++;
    }

    // all flag bits set
    public static int flagMask = (int)Math.pow(2,ShareFlags.flagCounter)-1;
}
