/*
 * Static helpers that decide whether an image view should stay blank and convert dp to pixels.
 * clearImageIfRestricted combines three checks: the no_image flag in the private "config"
 * preferences, whether the active network is Wi-Fi, and whether ImageLoader already caches the
 * URL.
 */
package com.qualeno.imageloader.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

public class ImageLoadUtils {
    public static Boolean isNoImageModeEnabled(Context context) {
        return getConfigPreferences(context, "config").getBoolean("no_image", false);
    }

    public static Boolean isWifiConnected(Context context) {
        NetworkInfo activityNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        // No active network gives null, which counts as not Wi-Fi.
        return activityNetworkInfo != null && activityNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static SharedPreferences getConfigPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean clearImageIfRestricted(WscnImageView imageView, String url) {
        // The view is cleared only when no-image mode is on, Wi-Fi is absent and the URL is
        // uncached. The return value reports whether it was cleared.
        boolean free = isNoImageModeEnabled(imageView.getContext()) && !isWifiConnected(imageView.getContext()) && !ImageLoader.isCached(url);
        if (free) {
            imageView.clearImage();
        }
        return free;
    }

    public static float dpToPx(float dp, Context context) {
        // Adds 0.5 and truncates to int to round half up, then widens back to float. For example,
        // 10 dp at density 1.5 gives 15.5, which becomes 15.0.
        return (int) (dp * (context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
